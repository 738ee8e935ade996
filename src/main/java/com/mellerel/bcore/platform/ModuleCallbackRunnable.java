package com.mellerel.bcore.platform;

import com.elvano.bcore.base.BCoreLog;

class ModuleCallbackRunnable
  implements Runnable
{
  public final PlatformHandler this$0;
  public final String val$functionName;
  public final String val$result;
  
  public ModuleCallbackRunnable(PlatformHandler handler, String functionName, String result)
  {
    this.this$0 = handler;
    this.val$functionName = functionName;
    this.val$result = result;
  }
  
  /**
   * Each module callback reaches the login handler, then, when getPayFunc allows onModuleCallback,
   * mPayTmp if checkTemp accepts it, else mPayTemp if accepted; otherwise no pay handler hears it.
   */
  public void run()
  {
    if (this.this$0.mLoginTmp != null) {
      this.this$0.mLoginTmp.onModuleCallback(this.val$functionName, this.val$result);
    } else {
      this.this$0.mLoginTemp.onModuleCallback(this.val$functionName, this.val$result);
    }
    if (this.this$0.getPayFunc("onModuleCallback"))
    {
      BCoreLog.d("onModuleCallback call pay interface");
      if (this.this$0.checkTemp(this.this$0.mPayTmp)) {
        this.this$0.mPayTmp.onModuleCallback(this.val$functionName, this.val$result);
      } else if (this.this$0.checkTemp(this.this$0.mPayTemp)) {
        this.this$0.mPayTemp.onModuleCallback(this.val$functionName, this.val$result);
      }
    }
  }
}
