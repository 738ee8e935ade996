package com.mellerel.bcore.platform;

import com.elvano.bcore.base.BCoreLog;

class OnRestartRunnable
  implements Runnable
{
  public final PlatformHandler this$0;
  
  public OnRestartRunnable(PlatformHandler handler) {
    this.this$0 = handler;
  }
  
  /**
   * Same order as the other lifecycle forwarders, but the onRestartGame variants receive no game
   * data.
   */
  public void run() {
    if (this$0.mLoginTmp != null) {
      this$0.mLoginTmp.onRestart();
    } else {
      this$0.mLoginTemp.onRestartGame();
    }
    if (this$0.getPayFunc("onRestartGame")) {
      BCoreLog.d("onRestart call pay interface");
      if (this$0.checkTemp(this$0.mPayTmp)) {
        this$0.mPayTmp.onRestart();
      } else if (this$0.checkTemp(this$0.mPayTemp)) {
        this$0.mPayTemp.onRestartGame();
      }
    }
  }
}
