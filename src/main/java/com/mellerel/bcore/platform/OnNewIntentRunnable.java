/*
 * Delivers an Intent the activity received to the PlatformHandler's handlers when run executes;
 * the Intent object is fixed at construction.
 */
package com.mellerel.bcore.platform;

import android.content.Intent;

import com.elvano.bcore.base.BCoreLog;

class OnNewIntentRunnable
  implements Runnable
{
  public final PlatformHandler handler;
  public final Intent intent;
  
  public OnNewIntentRunnable(PlatformHandler handler, Intent intent)
  {
    this.handler = handler;
    this.intent = intent;
  }
  
  /**
   * The same Intent goes to the login handler, then, if getPayFunc permits onNewIntent, to at most
   * one pay handler, mPayTmp checked first.
   */
  public void run()
  {
    if (this.handler.mLoginTmp != null) {
      this.handler.mLoginTmp.onNewIntent(this.intent);
    } else {
      // Login handlers of either kind take the Intent alone, without game data.
      this.handler.mLoginTemp.onNewIntent(this.intent);
    }
    if (this.handler.getPayFunc("onNewIntent"))
    {
      // Only records that getPayFunc permitted the call, not that a pay handler accepted it.
      BCoreLog.d("onNewIntent call pay interface");
      if (this.handler.checkTemp(this.handler.mPayTmp)) {
        this.handler.mPayTmp.onNewIntent(this.intent);
      } else if (this.handler.checkTemp(this.handler.mPayTemp)) {
        this.handler.mPayTemp.onNewIntent(this.intent);
      }
    }
  }
}
