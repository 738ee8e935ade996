package com.mellerel.bcore.platform;

import android.content.Context;

class AppOnCreateRunnable
  implements Runnable
{
  public final PlatformHandler this$0;
  public final Context val$context;
  
  public AppOnCreateRunnable(PlatformHandler handler, Context context)
  {
    this.this$0 = handler;
    this.val$context = context;
  }
  
  /**
   * mLoginTmp takes precedence; mLoginTemp is used only when mLoginTmp is null, so it must be set
   * then.
   */
  public void run()
  {
    if (this.this$0.mLoginTmp != null) {
      this.this$0.mLoginTmp.appOnCreate(this.val$context);
    } else {
      this.this$0.mLoginTemp.applicationOnCreate(this.val$context);
    }
  }
}
