package com.mellerel.bcore.platform;

import com.mellerel.bcore.platform.internal.PlatformData;
import com.elvano.bcore.base.BCoreLog;

class OnStopRunnable
  implements Runnable
{
  public final PlatformHandler this$0;
  
  public OnStopRunnable(PlatformHandler handler) {
    this.this$0 = handler;
  }
  
  /**
   * The login handler always stops first; a pay handler follows only when getPayFunc allows
   * onStopGame, with mPayTmp preferred over mPayTemp.
   */
  public void run() {
    if (this$0.mLoginTmp != null) {
      this$0.mLoginTmp.onStop();
    } else {
      this$0.mLoginTemp.onStopGame(PlatformData.getInstance().getGameData().convert());
    }
    if (this$0.getPayFunc("onStopGame")) {
      BCoreLog.d("onStop call pay interface");
      if (this$0.checkTemp(this$0.mPayTmp)) {
        this$0.mPayTmp.onStop();
      } else if (this$0.checkTemp(this$0.mPayTemp)) {
        this$0.mPayTemp.onStopGame(PlatformData.getInstance().getGameData().convert());
      }
    }
  }
}
