package com.mellerel.bcore.platform;

import com.mellerel.bcore.platform.internal.PlatformData;
import com.elvano.bcore.base.BCoreLog;

class OnPauseRunnable
  implements Runnable
{
  public final PlatformHandler this$0;
  
  public OnPauseRunnable(PlatformHandler handler) {
    this.this$0 = handler;
  }
  
  /**
   * The login handler always pauses first; a pay handler follows only when getPayFunc allows
   * onPauseGame, with mPayTmp preferred over mPayTemp.
   */
  public void run() {
    if (this$0.mLoginTmp != null) {
      this$0.mLoginTmp.onPause();
    } else {
      this$0.mLoginTemp.onPauseGame(PlatformData.getInstance().getGameData().convert());
    }
    if (this$0.getPayFunc("onPauseGame")) {
      BCoreLog.d("onPause call pay interface");
      if (this$0.checkTemp(this$0.mPayTmp)) {
        this$0.mPayTmp.onPause();
      } else if (this$0.checkTemp(this$0.mPayTemp)) {
        this$0.mPayTemp.onPauseGame(PlatformData.getInstance().getGameData().convert());
      }
    }
  }
}
