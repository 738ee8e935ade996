/*
 * Runs plug-in initialisation against the activity given at construction. The handler's login and
 * pay fields are read when run executes, not when the runnable is created.
 */
package com.mellerel.bcore.platform;

import android.app.Activity;

import com.elvano.bcore.base.BCoreLog;

class InitPluginsRunnable
  implements Runnable
{
  public final PlatformHandler handler;
  public final Activity activity;
  
  public InitPluginsRunnable(PlatformHandler handler, Activity activity)
  {
    this.handler = handler;
    this.activity = activity;
  }
  
  /**
   * Initialises the login handler with the activity first, then at most one pay handler when
   * getPayFunc allows init, with mPayTmp preferred.
   */
  public void run()
  {
    // mLoginTmp wins whenever it is non-null; otherwise mLoginTemp must be set, or this throws.
    if (this.handler.mLoginTmp != null) {
      this.handler.mLoginTmp.init(this.activity);
    } else {
      this.handler.mLoginTemp.init(this.activity);
    }
    // When getPayFunc("init") is false, no pay handler is initialised at all.
    if (this.handler.getPayFunc("init"))
    {
      BCoreLog.d("init call pay interface");
      if (this.handler.checkTemp(this.handler.mPayTmp)) {
        this.handler.mPayTmp.init(this.activity);
      } else if (this.handler.checkTemp(this.handler.mPayTemp)) {
        this.handler.mPayTemp.init(this.activity);
      }
    }
  }
}
