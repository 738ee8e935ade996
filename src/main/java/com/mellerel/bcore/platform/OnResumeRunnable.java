package com.mellerel.bcore.platform;

import com.mellerel.bcore.platform.internal.PlatformData;
import com.elvano.bcore.base.BCoreLog;

class OnResumeRunnable
  implements Runnable
{
  public final PlatformHandler this$0;
  
  public OnResumeRunnable(PlatformHandler handler) {
    this.this$0 = handler;
  }
  
  /**
   * The login handler always resumes first; a pay handler follows only when getPayFunc allows
   * onResumeGame, with mPayTmp preferred over mPayTemp.
   */
  public void run() {
    if (this$0.mLoginTmp != null) {
      this$0.mLoginTmp.onResume();
    } else {
      this$0.mLoginTemp.onResumeGame(PlatformData.getInstance().getGameData().convert());
    }
    if (this$0.getPayFunc("onResumeGame")) {
      BCoreLog.d("onResume call pay interface");
      if (this$0.checkTemp(this$0.mPayTmp)) {
        this$0.mPayTmp.onResume();
      } else if (this$0.checkTemp(this$0.mPayTemp)) {
        this$0.mPayTemp.onResumeGame(PlatformData.getInstance().getGameData().convert());
      }
    }
  }
}
