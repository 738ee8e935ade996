/*
 * Posted by PlatformHandler.init while the privacy agreement is not accepted, this task builds the
 * agreement dialog on the main thread and shows it as a blocking dialog.
 */
package com.mellerel.bcore.platform;

import android.app.Activity;
import android.app.Dialog;

import com.mellerel.framework.userAgreement.UserAgreementDialog;

class ShowAgreementRunnable
  implements Runnable
{
  public final PlatformHandler handler;
  public final Activity activity;
  
  public ShowAgreementRunnable(PlatformHandler handler, Activity activity)
  {
    this.handler = handler;
    this.activity = activity;
  }
  
  /**
   * Skips showing when the dialog has no owner activity or that activity is finishing.
   */
  public void run()
  {
    Dialog dialog = new UserAgreementDialog(this.activity);
    // The owner activity, not the activity passed in, decides whether showing is possible; the
    // task skips showing when the owner is missing or finishing.
    Activity ownerActivity = dialog.getOwnerActivity();
    if (ownerActivity == null) {
      return;
    }
    if (ownerActivity.isFinishing()) {
      return;
    }
    // Neither the back key nor a tap outside can dismiss the agreement dialog.
    dialog.setCancelable(false);
    dialog.setCanceledOnTouchOutside(false);
    // Reached only after both checks on the owner activity have passed.
    dialog.show();
  }
}
