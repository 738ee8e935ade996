/*
 * Defers the application-level onCreate to whichever login handler the PlatformHandler holds when
 * run executes. The Context captured at construction is kept until that call.
 */
package com.mellerel.bcore.platform;

import android.content.Context;

class AppOnCreateRunnable
  implements Runnable
{
  public final PlatformHandler handler;
  public final Context context;
  
  public AppOnCreateRunnable(PlatformHandler handler, Context context)
  {
    this.handler = handler;
    this.context = context;
  }
  
  /**
   * mLoginTmp takes precedence; mLoginTemp is used only when mLoginTmp is null, so it must be set
   * then.
   */
  public void run()
  {
    if (this.handler.mLoginTmp != null) {
      this.handler.mLoginTmp.appOnCreate(this.context);
    } else {
      this.handler.mLoginTemp.applicationOnCreate(this.context);
    }
  }
}
