package com.mellerel.bcore.platform;

import android.os.Bundle;

import com.elvano.bcore.base.BCoreLog;

class OnSaveInstanceStateRunnable
  implements Runnable
{
  public final PlatformHandler this$0;
  public final Bundle val$outState;
  
  public OnSaveInstanceStateRunnable(PlatformHandler handler, Bundle outState)
  {
    this.this$0 = handler;
    this.val$outState = outState;
  }
  
  /**
   * outState is shared: the login handler writes first, then one pay handler if allowed, so a
   * later write under the same key replaces the earlier one.
   */
  public void run()
  {
    if (this.this$0.mLoginTmp != null) {
      this.this$0.mLoginTmp.onSaveInstanceState(this.val$outState);
    } else {
      this.this$0.mLoginTemp.onSaveInstanceState(this.val$outState);
    }
    if (this.this$0.getPayFunc("onSaveInstanceState"))
    {
      BCoreLog.d("onSaveInstanceState call pay interface");
      if (this.this$0.checkTemp(this.this$0.mPayTmp)) {
        this.this$0.mPayTmp.onSaveInstanceState(this.val$outState);
      } else if (this.this$0.checkTemp(this.this$0.mPayTemp)) {
        this.this$0.mPayTemp.onSaveInstanceState(this.val$outState);
      }
    }
  }
}
