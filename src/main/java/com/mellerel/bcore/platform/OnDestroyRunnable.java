/*
 * Tears the game down. It forwards onDestroy to the login handler and, when getPayFunc allows, to
 * one pay handler, then finishes the platform activity and ends the process.
 */
package com.mellerel.bcore.platform;

import android.app.Activity;

import com.elvano.bcore.base.BCoreLog;

class OnDestroyRunnable
  implements Runnable
{
  public final PlatformHandler handler;
  
  public OnDestroyRunnable(PlatformHandler handler) {
    this.handler = handler;
  }
  
  public void run() {
    // Handler exceptions are swallowed so the activity still finishes and the process still exits.
    try {
      if (handler.mLoginTmp != null) {
        handler.mLoginTmp.onDestroy();
      } else {
        handler.mLoginTemp.onDestroy();
      }
      // getPayFunc is also inside the try, so an exception from it skips the pay handlers but not
      // the exit.
      if (handler.getPayFunc("onDestroy")) {
        BCoreLog.d("onDestroy call pay interface");
        if (handler.checkTemp(handler.mPayTmp)) {
          handler.mPayTmp.onDestroy();
        } else if (handler.checkTemp(handler.mPayTemp)) {
          handler.mPayTemp.onDestroy();
        }
      }
    } catch (Exception ignored) {}
    // finish is skipped if already finishing; System.exit(0) then ends the process either way.
    Activity activity = PlatformModule.getInstance().getActivity();
    if (activity != null && !activity.isFinishing()) {
      activity.finish();
    }
    // Does not return, so nothing queued after this runnable runs.
    System.exit(0);
  }
}
