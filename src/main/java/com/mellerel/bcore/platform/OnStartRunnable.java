package com.mellerel.bcore.platform;

import com.mellerel.bcore.platform.internal.PlatformData;
import com.elvano.bcore.base.BCoreLog;

class OnStartRunnable
  implements Runnable
{
  public final PlatformHandler this$0;
  
  public OnStartRunnable(PlatformHandler handler) {
    this.this$0 = handler;
  }
  
  /**
   * The login handler always gets onStart first; a pay handler follows only when getPayFunc allows
   * onStartGame, with mPayTmp preferred over mPayTemp.
   */
  public void run() {
    if (this$0.mLoginTmp != null) {
      this$0.mLoginTmp.onStart();
    } else {
      this$0.mLoginTemp.onStartGame(PlatformData.getInstance().getGameData().convert());
    }
    if (this$0.getPayFunc("onStartGame")) {
      BCoreLog.d("onStart call pay interface");
      if (this$0.checkTemp(this$0.mPayTmp)) {
        this$0.mPayTmp.onStart();
      } else if (this$0.checkTemp(this$0.mPayTemp)) {
        this$0.mPayTemp.onStartGame(PlatformData.getInstance().getGameData().convert());
      }
    }
  }
}
