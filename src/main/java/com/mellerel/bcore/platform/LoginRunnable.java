package com.mellerel.bcore.platform;

import com.mellerel.bcore.platform.internal.PlatformData;

class LoginRunnable
  implements Runnable
{
  public final PlatformHandler this$0;
  
  public LoginRunnable(PlatformHandler handler) {
    this.this$0 = handler;
  }
  
  /**
   * mLoginTmp logs in without arguments; the fallback passes converted game data to loginMode2.
   */
  public void run() {
    if (this$0.mLoginTmp != null) {
      this$0.mLoginTmp.login();
    } else {
      this$0.mLoginTemp.loginMode2(PlatformData.getInstance().getGameData().convert());
    }
  }
}
