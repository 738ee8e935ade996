package com.mellerel.bcore.platform;

import android.app.Activity;

import com.elvano.bcore.base.BCoreLog;

class InitPluginsRunnable
  implements Runnable
{
  public final PlatformHandler this$0;
  public final Activity val$activity;
  
  public InitPluginsRunnable(PlatformHandler handler, Activity activity)
  {
    this.this$0 = handler;
    this.val$activity = activity;
  }
  
  /**
   * Initialises the login handler with the activity first, then at most one pay handler when
   * getPayFunc allows init, with mPayTmp preferred.
   */
  public void run()
  {
    if (this.this$0.mLoginTmp != null) {
      this.this$0.mLoginTmp.init(this.val$activity);
    } else {
      this.this$0.mLoginTemp.init(this.val$activity);
    }
    if (this.this$0.getPayFunc("init"))
    {
      BCoreLog.d("init call pay interface");
      if (this.this$0.checkTemp(this.this$0.mPayTmp)) {
        this.this$0.mPayTmp.init(this.val$activity);
      } else if (this.this$0.checkTemp(this.this$0.mPayTemp)) {
        this.this$0.mPayTemp.init(this.val$activity);
      }
    }
  }
}
