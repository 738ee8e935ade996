package com.mellerel.bcore.platform;

import android.content.Intent;

import com.mellerel.bcore.platform.internal.PlatformData;
import com.elvano.bcore.base.BCoreLog;

class OnActivityResultRunnable
  implements Runnable
{
  public final PlatformHandler this$0;
  public final Intent val$data;
  public final int val$requestCode;
  public final int val$resultCode;
  
  public OnActivityResultRunnable(PlatformHandler handler, int requestCode, int resultCode, Intent data)
  {
    this.this$0 = handler;
    this.val$requestCode = requestCode;
    this.val$resultCode = resultCode;
    this.val$data = data;
  }
  
  /**
   * Forwards the result to the login handler, then to at most one pay handler when getPayFunc
   * allows onActivityResult, mPayTmp checked first.
   */
  public void run()
  {
    if (this.this$0.mLoginTmp != null) {
      this.this$0.mLoginTmp.onActivityResult(this.val$requestCode, this.val$resultCode, this.val$data);
    } else {
      // The mLoginTemp and mPayTemp variants also take game data, converted freshly for each call.
      this.this$0.mLoginTemp.onActivityResult(this.val$requestCode, this.val$resultCode, this.val$data, PlatformData.getInstance().getGameData().convert());
    }
    if (this.this$0.getPayFunc("onActivityResult"))
    {
      BCoreLog.d("onActivityResult call pay interface");
      if (this.this$0.checkTemp(this.this$0.mPayTmp)) {
        this.this$0.mPayTmp.onActivityResult(this.val$requestCode, this.val$resultCode, this.val$data);
      } else if (this.this$0.checkTemp(this.this$0.mPayTemp)) {
        this.this$0.mPayTemp.onActivityResult(this.val$requestCode, this.val$resultCode, this.val$data, PlatformData.getInstance().getGameData().convert());
      }
    }
  }
}
