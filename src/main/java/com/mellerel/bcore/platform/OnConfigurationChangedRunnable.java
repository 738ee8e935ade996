/*
 * Replays a configuration change to the PlatformHandler's login handler and, if permitted, to one
 * pay handler. All of them receive the one Configuration captured at construction.
 */
package com.mellerel.bcore.platform;

import android.content.res.Configuration;

import com.elvano.bcore.base.BCoreLog;

class OnConfigurationChangedRunnable
  implements Runnable
{
  public final PlatformHandler handler;
  public final Configuration newConfig;
  
  public OnConfigurationChangedRunnable(PlatformHandler handler, Configuration newConfig)
  {
    this.handler = handler;
    this.newConfig = newConfig;
  }
  
  /**
   * Passes the same Configuration to the login handler and, when getPayFunc allows
   * onConfigurationChanged, to mPayTmp if checkTemp accepts it, otherwise to mPayTemp.
   */
  public void run()
  {
    if (this.handler.mLoginTmp != null) {
      this.handler.mLoginTmp.onConfigurationChanged(this.newConfig);
    } else {
      // mLoginTemp's onConfigurationChanged takes no game data, unlike its lifecycle calls such as
      // onPauseGame.
      this.handler.mLoginTemp.onConfigurationChanged(this.newConfig);
    }
    if (this.handler.getPayFunc("onConfigurationChanged"))
    {
      // This fires once getPayFunc allows the call, before knowing whether any pay handler passes
      // checkTemp.
      BCoreLog.d("onConfigurationChanged call pay interface");
      if (this.handler.checkTemp(this.handler.mPayTmp)) {
        this.handler.mPayTmp.onConfigurationChanged(this.newConfig);
      } else if (this.handler.checkTemp(this.handler.mPayTemp)) {
        this.handler.mPayTemp.onConfigurationChanged(this.newConfig);
      }
    }
  }
}
