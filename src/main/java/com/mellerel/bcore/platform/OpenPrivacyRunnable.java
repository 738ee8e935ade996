/*
 * Opens handler.privacy in a new WebDialog created on the platform module's current activity on
 * every run.
 */
package com.mellerel.bcore.platform;

import android.app.Activity;

import com.mellerel.framework.userAgreement.web.WebDialog;

class OpenPrivacyRunnable
  implements Runnable
{
  public final PlatformHandler handler;
  
  public OpenPrivacyRunnable(PlatformHandler handler) {
    this.handler = handler;
  }
  
  /**
   * Shows the web dialog for the privacy content; skipped when its owner activity is missing or
   * finishing.
   */
  public void run() {
    WebDialog stub = new WebDialog(PlatformModule.getInstance().getActivity());
    // The owner activity read back from the dialog decides whether it is shown.
    Activity activity = stub.getOwnerActivity();
    if (activity == null) {
      return;
    }
    if (activity.isFinishing()) {
      return;
    }
    stub.showMe(handler.privacy);
  }
}
