package com.mellerel.bcore.platform;

import android.app.Activity;

class SetActivityRunnable
  implements Runnable
{
  public final PlatformHandler this$0;
  public final Activity val$activity;
  
  public SetActivityRunnable(PlatformHandler handler, Activity activity)
  {
    this.this$0 = handler;
    this.val$activity = activity;
  }
  
  /**
   * Only the login handler receives the activity here; pay handlers are not updated by this
   * runnable.
   */
  public void run()
  {
    if (this.this$0.mLoginTmp != null) {
      this.this$0.mLoginTmp.setActivity(this.val$activity);
    } else {
      this.this$0.mLoginTemp.setActivity(this.val$activity);
    }
  }
}
