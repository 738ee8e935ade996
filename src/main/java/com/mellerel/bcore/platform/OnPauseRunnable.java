/*
 * Relays the activity's pause to the PlatformHandler's login handler and, when allowed, to one pay
 * handler.
 */
package com.mellerel.bcore.platform;

import com.mellerel.bcore.platform.internal.PlatformData;
import com.elvano.bcore.base.BCoreLog;

class OnPauseRunnable
  implements Runnable
{
  public final PlatformHandler handler;
  
  public OnPauseRunnable(PlatformHandler handler) {
    this.handler = handler;
  }
  
  /**
   * The login handler always pauses first; a pay handler follows only when getPayFunc allows
   * onPauseGame, with mPayTmp preferred over mPayTemp.
   */
  public void run() {
    if (handler.mLoginTmp != null) {
      handler.mLoginTmp.onPause();
    } else {
      // The Temp variant is named onPauseGame and receives game data converted at this moment.
      handler.mLoginTemp.onPauseGame(PlatformData.getInstance().getGameData().convert());
    }
    // The key checked is "onPauseGame", not "onPause", so getPayFunc must permit it under that
    // name.
    if (handler.getPayFunc("onPauseGame")) {
      BCoreLog.d("onPause call pay interface");
      if (handler.checkTemp(handler.mPayTmp)) {
        handler.mPayTmp.onPause();
      } else if (handler.checkTemp(handler.mPayTemp)) {
        handler.mPayTemp.onPauseGame(PlatformData.getInstance().getGameData().convert());
      }
    }
  }
}
