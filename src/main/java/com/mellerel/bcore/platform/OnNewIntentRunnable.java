package com.mellerel.bcore.platform;

import android.content.Intent;

import com.elvano.bcore.base.BCoreLog;

class OnNewIntentRunnable
  implements Runnable
{
  public final PlatformHandler this$0;
  public final Intent val$intent;
  
  public OnNewIntentRunnable(PlatformHandler handler, Intent intent)
  {
    this.this$0 = handler;
    this.val$intent = intent;
  }
  
  /**
   * The same Intent goes to the login handler, then, if getPayFunc permits onNewIntent, to at most
   * one pay handler, mPayTmp checked first.
   */
  public void run()
  {
    if (this.this$0.mLoginTmp != null) {
      this.this$0.mLoginTmp.onNewIntent(this.val$intent);
    } else {
      this.this$0.mLoginTemp.onNewIntent(this.val$intent);
    }
    if (this.this$0.getPayFunc("onNewIntent"))
    {
      BCoreLog.d("onNewIntent call pay interface");
      if (this.this$0.checkTemp(this.this$0.mPayTmp)) {
        this.this$0.mPayTmp.onNewIntent(this.val$intent);
      } else if (this.this$0.checkTemp(this.this$0.mPayTemp)) {
        this.this$0.mPayTemp.onNewIntent(this.val$intent);
      }
    }
  }
}
