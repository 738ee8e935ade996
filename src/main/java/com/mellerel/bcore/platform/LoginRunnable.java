/*
 * Starts login on the PlatformHandler's current login object when run executes, so the handler's
 * fields must be set by then.
 */
package com.mellerel.bcore.platform;

import com.mellerel.bcore.platform.internal.PlatformData;

class LoginRunnable
  implements Runnable
{
  public final PlatformHandler handler;
  
  public LoginRunnable(PlatformHandler handler) {
    this.handler = handler;
  }
  
  /**
   * mLoginTmp logs in without arguments; the fallback passes converted game data to loginMode2.
   */
  public void run() {
    if (handler.mLoginTmp != null) {
      handler.mLoginTmp.login();
    } else {
      // Game data is read and converted at run time.
      handler.mLoginTemp.loginMode2(PlatformData.getInstance().getGameData().convert());
    }
  }
}
