/*
 * Lets the PlatformHandler's login and pay handlers write into the Bundle passed to
 * onSaveInstanceState. That Bundle is held until run executes.
 */
package com.mellerel.bcore.platform;

import android.os.Bundle;

import com.elvano.bcore.base.BCoreLog;

class OnSaveInstanceStateRunnable
  implements Runnable
{
  public final PlatformHandler handler;
  public final Bundle outState;
  
  public OnSaveInstanceStateRunnable(PlatformHandler handler, Bundle outState)
  {
    this.handler = handler;
    this.outState = outState;
  }
  
  /**
   * outState is shared: the login handler writes first, then one pay handler if allowed, so a
   * later write under the same key replaces the earlier one.
   */
  public void run()
  {
    if (this.handler.mLoginTmp != null) {
      this.handler.mLoginTmp.onSaveInstanceState(this.outState);
    } else {
      // mLoginTemp takes the Bundle without game data.
      this.handler.mLoginTemp.onSaveInstanceState(this.outState);
    }
    if (this.handler.getPayFunc("onSaveInstanceState"))
    {
      BCoreLog.d("onSaveInstanceState call pay interface");
      // If neither pay handler passes checkTemp, only the login handler's entries end up in
      // outState.
      if (this.handler.checkTemp(this.handler.mPayTmp)) {
        this.handler.mPayTmp.onSaveInstanceState(this.outState);
      } else if (this.handler.checkTemp(this.handler.mPayTemp)) {
        this.handler.mPayTemp.onSaveInstanceState(this.outState);
      }
    }
  }
}
