/*
 * Captures one onActivityResult call's request code, result code and Intent, so the
 * PlatformHandler's handlers can receive them later from run. The three values are final, and
 * every handler gets the same ones.
 */
package com.mellerel.bcore.platform;

import android.content.Intent;

import com.mellerel.bcore.platform.internal.PlatformData;
import com.elvano.bcore.base.BCoreLog;

class OnActivityResultRunnable
  implements Runnable
{
  public final PlatformHandler handler;
  public final Intent data;
  public final int requestCode;
  public final int resultCode;
  
  public OnActivityResultRunnable(PlatformHandler handler, int requestCode, int resultCode, Intent data)
  {
    this.handler = handler;
    this.requestCode = requestCode;
    this.resultCode = resultCode;
    // data is stored as given; Android may pass a null Intent, and it is forwarded unchecked.
    this.data = data;
  }
  
  /**
   * Forwards the result to the login handler, then to at most one pay handler when getPayFunc
   * allows onActivityResult, mPayTmp checked first.
   */
  public void run()
  {
    if (this.handler.mLoginTmp != null) {
      this.handler.mLoginTmp.onActivityResult(this.requestCode, this.resultCode, this.data);
    } else {
      // The mLoginTemp and mPayTemp variants also take game data, converted freshly for each call.
      this.handler.mLoginTemp.onActivityResult(this.requestCode, this.resultCode, this.data, PlatformData.getInstance().getGameData().convert());
    }
    // A pay handler that checkTemp rejects is skipped, not treated as an error; if both are
    // rejected, only this log line shows that the pay side was allowed.
    if (this.handler.getPayFunc("onActivityResult"))
    {
      BCoreLog.d("onActivityResult call pay interface");
      if (this.handler.checkTemp(this.handler.mPayTmp)) {
        this.handler.mPayTmp.onActivityResult(this.requestCode, this.resultCode, this.data);
      } else if (this.handler.checkTemp(this.handler.mPayTemp)) {
        // Game data is converted again here, separately from the login call above, so a change
        // between the two calls reaches the pay handler.
        this.handler.mPayTemp.onActivityResult(this.requestCode, this.resultCode, this.data, PlatformData.getInstance().getGameData().convert());
      }
    }
  }
}
