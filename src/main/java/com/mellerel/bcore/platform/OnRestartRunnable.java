/*
 * Relays the activity restart to the PlatformHandler's login handler and, when permitted, to one
 * pay handler.
 */
package com.mellerel.bcore.platform;

import com.elvano.bcore.base.BCoreLog;

class OnRestartRunnable
  implements Runnable
{
  public final PlatformHandler handler;
  
  public OnRestartRunnable(PlatformHandler handler) {
    this.handler = handler;
  }
  
  /**
   * Same order as the other lifecycle forwarders, but the onRestartGame variants receive no game
   * data.
   */
  public void run() {
    if (handler.mLoginTmp != null) {
      handler.mLoginTmp.onRestart();
    } else {
      handler.mLoginTemp.onRestartGame();
    }
    // Checked under the key "onRestartGame"; when it is false, no pay handler sees the restart.
    if (handler.getPayFunc("onRestartGame")) {
      BCoreLog.d("onRestart call pay interface");
      if (handler.checkTemp(handler.mPayTmp)) {
        handler.mPayTmp.onRestart();
      } else if (handler.checkTemp(handler.mPayTemp)) {
        handler.mPayTemp.onRestartGame();
      }
    }
  }
}
