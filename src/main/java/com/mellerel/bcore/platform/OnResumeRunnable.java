/*
 * Relays the activity's resume to the PlatformHandler's handlers, using whichever handlers exist
 * when run executes.
 */
package com.mellerel.bcore.platform;

import com.mellerel.bcore.platform.internal.PlatformData;
import com.elvano.bcore.base.BCoreLog;

class OnResumeRunnable
  implements Runnable
{
  public final PlatformHandler handler;
  
  public OnResumeRunnable(PlatformHandler handler) {
    this.handler = handler;
  }
  
  /**
   * The login handler always resumes first; a pay handler follows only when getPayFunc allows
   * onResumeGame, with mPayTmp preferred over mPayTemp.
   */
  public void run() {
    if (handler.mLoginTmp != null) {
      handler.mLoginTmp.onResume();
    } else {
      // Game data is converted on each call, so the Temp handler sees the state current at resume.
      handler.mLoginTemp.onResumeGame(PlatformData.getInstance().getGameData().convert());
    }
    // The key is "onResumeGame" for both pay variants, although mPayTmp's method is onResume.
    if (handler.getPayFunc("onResumeGame")) {
      BCoreLog.d("onResume call pay interface");
      if (handler.checkTemp(handler.mPayTmp)) {
        handler.mPayTmp.onResume();
      } else if (handler.checkTemp(handler.mPayTemp)) {
        handler.mPayTemp.onResumeGame(PlatformData.getInstance().getGameData().convert());
      }
    }
  }
}
