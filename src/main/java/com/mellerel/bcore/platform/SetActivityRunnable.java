/*
 * Posted by PlatformHandler.resetActivity, this task hands a new activity to whichever login
 * plug-in attachBaseContext loaded.
 */
package com.mellerel.bcore.platform;

import android.app.Activity;

class SetActivityRunnable
  implements Runnable
{
  public final PlatformHandler handler;
  public final Activity activity;
  
  public SetActivityRunnable(PlatformHandler handler, Activity activity)
  {
    this.handler = handler;
    this.activity = activity;
  }
  
  /**
   * Only the login handler receives the activity here; pay handlers are not updated by this
   * runnable.
   */
  public void run()
  {
    // attachBaseContext always leaves one login field non-null, so the else branch has an object
    // to call once it has run.
    if (this.handler.mLoginTmp != null) {
      this.handler.mLoginTmp.setActivity(this.activity);
    } else {
      this.handler.mLoginTemp.setActivity(this.activity);
    }
  }
}
