/*
 * Opens handler.child in a new WebDialog, built on the platform module's activity each time run
 * executes.
 */
package com.mellerel.bcore.platform;

import android.app.Activity;

import com.mellerel.framework.userAgreement.web.WebDialog;

class OpenChildRunnable
  implements Runnable
{
  public final PlatformHandler handler;
  
  public OpenChildRunnable(PlatformHandler handler) {
    this.handler = handler;
  }
  
  /**
   * Shows the web dialog for child; skipped when its owner activity is missing or already
   * finishing.
   */
  public void run() {
    WebDialog stub = new WebDialog(PlatformModule.getInstance().getActivity());
    // The checks use the activity the dialog reports as its owner, not the one read from the
    // module.
    Activity activity = stub.getOwnerActivity();
    if (activity == null) {
      return;
    }
    if (activity.isFinishing()) {
      return;
    }
    stub.showMe(handler.child);
  }
}
