package com.mellerel.bcore.platform;

import android.app.Activity;

import com.elvano.bcore.base.BCoreLog;

class OnDestroyRunnable
  implements Runnable
{
  public final PlatformHandler this$0;
  
  public OnDestroyRunnable(PlatformHandler handler) {
    this.this$0 = handler;
  }
  
  public void run() {
    // Handler exceptions are swallowed so the activity still finishes and the process still exits.
    try {
      if (this$0.mLoginTmp != null) {
        this$0.mLoginTmp.onDestroy();
      } else {
        this$0.mLoginTemp.onDestroy();
      }
      if (this$0.getPayFunc("onDestroy")) {
        BCoreLog.d("onDestroy call pay interface");
        if (this$0.checkTemp(this$0.mPayTmp)) {
          this$0.mPayTmp.onDestroy();
        } else if (this$0.checkTemp(this$0.mPayTemp)) {
          this$0.mPayTemp.onDestroy();
        }
      }
    } catch (Exception ignored) {}
    // finish is skipped if already finishing; System.exit(0) then ends the process either way.
    Activity activity = PlatformModule.getInstance().getActivity();
    if (activity != null && !activity.isFinishing()) {
      activity.finish();
    }
    System.exit(0);
  }
}
