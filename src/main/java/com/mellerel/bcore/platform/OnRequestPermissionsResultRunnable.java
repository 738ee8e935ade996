package com.mellerel.bcore.platform;

import com.elvano.bcore.base.BCoreLog;

class OnRequestPermissionsResultRunnable
  implements Runnable
{
  public final PlatformHandler this$0;
  public final int[] val$grantResults;
  public final String[] val$permissions;
  public final int val$requestCode;
  
  public OnRequestPermissionsResultRunnable(PlatformHandler handler, int requestCode, String[] permissions, int[] grantResults)
  {
    this.this$0 = handler;
    this.val$requestCode = requestCode;
    this.val$permissions = permissions;
    this.val$grantResults = grantResults;
  }
  
  /**
   * Unlike the other forwarders, only mLoginTmp and mPayTmp receive permission results; with
   * mLoginTmp null the login side gets nothing, and mPayTemp is never called here.
   */
  public void run()
  {
    if (this.this$0.mLoginTmp != null) {
      this.this$0.mLoginTmp.onRequestPermissionsResult(this.val$requestCode, this.val$permissions, this.val$grantResults);
    }
    if (this.this$0.getPayFunc("onRequestPermissionsResult"))
    {
      BCoreLog.d("onRequestPermissionsResult call pay interface");
      if (this.this$0.checkTemp(this.this$0.mPayTmp)) {
        this.this$0.mPayTmp.onRequestPermissionsResult(this.val$requestCode, this.val$permissions, this.val$grantResults);
      }
    }
  }
}
