package com.mellerel.bcore.platform;

import android.app.Activity;

import com.mellerel.framework.userAgreement.web.WebDialog;

class OpenChildRunnable
  implements Runnable
{
  public final PlatformHandler this$0;
  
  public OpenChildRunnable(PlatformHandler handler) {
    this.this$0 = handler;
  }
  
  /**
   * Shows the web dialog for child; skipped when its owner activity is missing or already
   * finishing.
   */
  public void run() {
    WebDialog stub = new WebDialog(PlatformModule.getInstance().getActivity());
    Activity activity = stub.getOwnerActivity();
    if (activity == null) {
      return;
    }
    if (activity.isFinishing()) {
      return;
    }
    stub.showMe(this$0.child);
  }
}
