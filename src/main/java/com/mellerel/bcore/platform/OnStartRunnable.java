/*
 * Relays the activity's start to the PlatformHandler's login handler and, if allowed, to one pay
 * handler when run executes.
 */
package com.mellerel.bcore.platform;

import com.mellerel.bcore.platform.internal.PlatformData;
import com.elvano.bcore.base.BCoreLog;

class OnStartRunnable
  implements Runnable
{
  public final PlatformHandler handler;
  
  public OnStartRunnable(PlatformHandler handler) {
    this.handler = handler;
  }
  
  /**
   * The login handler always gets onStart first; a pay handler follows only when getPayFunc allows
   * onStartGame, with mPayTmp preferred over mPayTemp.
   */
  public void run() {
    if (handler.mLoginTmp != null) {
      handler.mLoginTmp.onStart();
    } else {
      // The Temp variant is onStartGame with freshly converted game data; mLoginTemp must be
      // non-null whenever mLoginTmp is null.
      handler.mLoginTemp.onStartGame(PlatformData.getInstance().getGameData().convert());
    }
    // The key "onStartGame" gates both pay variants.
    if (handler.getPayFunc("onStartGame")) {
      BCoreLog.d("onStart call pay interface");
      if (handler.checkTemp(handler.mPayTmp)) {
        handler.mPayTmp.onStart();
      } else if (handler.checkTemp(handler.mPayTemp)) {
        handler.mPayTemp.onStartGame(PlatformData.getInstance().getGameData().convert());
      }
    }
  }
}
