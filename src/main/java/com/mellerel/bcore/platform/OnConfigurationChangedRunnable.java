package com.mellerel.bcore.platform;

import android.content.res.Configuration;

import com.elvano.bcore.base.BCoreLog;

class OnConfigurationChangedRunnable
  implements Runnable
{
  public final PlatformHandler this$0;
  public final Configuration val$newConfig;
  
  public OnConfigurationChangedRunnable(PlatformHandler handler, Configuration newConfig)
  {
    this.this$0 = handler;
    this.val$newConfig = newConfig;
  }
  
  /**
   * Passes the same Configuration to the login handler and, when getPayFunc allows
   * onConfigurationChanged, to mPayTmp if checkTemp accepts it, otherwise to mPayTemp.
   */
  public void run()
  {
    if (this.this$0.mLoginTmp != null) {
      this.this$0.mLoginTmp.onConfigurationChanged(this.val$newConfig);
    } else {
      this.this$0.mLoginTemp.onConfigurationChanged(this.val$newConfig);
    }
    if (this.this$0.getPayFunc("onConfigurationChanged"))
    {
      BCoreLog.d("onConfigurationChanged call pay interface");
      if (this.this$0.checkTemp(this.this$0.mPayTmp)) {
        this.this$0.mPayTmp.onConfigurationChanged(this.val$newConfig);
      } else if (this.this$0.checkTemp(this.this$0.mPayTemp)) {
        this.this$0.mPayTemp.onConfigurationChanged(this.val$newConfig);
      }
    }
  }
}
