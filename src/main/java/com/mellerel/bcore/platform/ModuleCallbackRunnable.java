/*
 * Carries one module callback, a function name and its result string, to the PlatformHandler's
 * login handler and its pay handlers when run executes.
 */
package com.mellerel.bcore.platform;

import com.elvano.bcore.base.BCoreLog;

class ModuleCallbackRunnable
  implements Runnable
{
  public final PlatformHandler handler;
  public final String functionName;
  public final String result;
  
  public ModuleCallbackRunnable(PlatformHandler handler, String functionName, String result)
  {
    this.handler = handler;
    this.functionName = functionName;
    this.result = result;
  }
  
  /**
   * Each module callback reaches the login handler, then, when getPayFunc allows onModuleCallback,
   * mPayTmp if checkTemp accepts it, else mPayTemp if accepted; otherwise no pay handler hears it.
   */
  public void run()
  {
    if (this.handler.mLoginTmp != null) {
      this.handler.mLoginTmp.onModuleCallback(this.functionName, this.result);
    } else {
      // Both login variants share the same onModuleCallback signature, so the name and result pass
      // through unchanged.
      this.handler.mLoginTemp.onModuleCallback(this.functionName, this.result);
    }
    if (this.handler.getPayFunc("onModuleCallback"))
    {
      // This is logged as soon as getPayFunc allows the call, even if checkTemp then rejects both
      // pay handlers.
      BCoreLog.d("onModuleCallback call pay interface");
      if (this.handler.checkTemp(this.handler.mPayTmp)) {
        this.handler.mPayTmp.onModuleCallback(this.functionName, this.result);
      } else if (this.handler.checkTemp(this.handler.mPayTemp)) {
        this.handler.mPayTemp.onModuleCallback(this.functionName, this.result);
      }
    }
  }
}
