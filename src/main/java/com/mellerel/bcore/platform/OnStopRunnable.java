/*
 * Relays the activity's stop to the PlatformHandler's login handler and, if allowed, to one pay
 * handler, choosing them at run time.
 */
package com.mellerel.bcore.platform;

import com.mellerel.bcore.platform.internal.PlatformData;
import com.elvano.bcore.base.BCoreLog;

class OnStopRunnable
  implements Runnable
{
  public final PlatformHandler handler;
  
  public OnStopRunnable(PlatformHandler handler) {
    this.handler = handler;
  }
  
  /**
   * The login handler always stops first; a pay handler follows only when getPayFunc allows
   * onStopGame, with mPayTmp preferred over mPayTemp.
   */
  public void run() {
    if (handler.mLoginTmp != null) {
      handler.mLoginTmp.onStop();
    } else {
      // The Temp variant is onStopGame and takes game data converted just now.
      handler.mLoginTemp.onStopGame(PlatformData.getInstance().getGameData().convert());
    }
    // The key is "onStopGame" even for mPayTmp, whose method is onStop.
    if (handler.getPayFunc("onStopGame")) {
      BCoreLog.d("onStop call pay interface");
      if (handler.checkTemp(handler.mPayTmp)) {
        handler.mPayTmp.onStop();
      } else if (handler.checkTemp(handler.mPayTemp)) {
        handler.mPayTemp.onStopGame(PlatformData.getInstance().getGameData().convert());
      }
    }
  }
}
