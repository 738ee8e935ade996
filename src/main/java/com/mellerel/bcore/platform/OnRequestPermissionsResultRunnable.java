/*
 * Holds one permission result, with its request code, permission names and grant results, and
 * forwards it on run. The arrays are stored by reference, not copied.
 */
package com.mellerel.bcore.platform;

import com.elvano.bcore.base.BCoreLog;

class OnRequestPermissionsResultRunnable
  implements Runnable
{
  public final PlatformHandler handler;
  public final int[] grantResults;
  public final String[] permissions;
  public final int requestCode;
  
  public OnRequestPermissionsResultRunnable(PlatformHandler handler, int requestCode, String[] permissions, int[] grantResults)
  {
    this.handler = handler;
    this.requestCode = requestCode;
    this.permissions = permissions;
    this.grantResults = grantResults;
  }
  
  /**
   * Unlike the other forwarders, only mLoginTmp and mPayTmp receive permission results; with
   * mLoginTmp null the login side gets nothing, and mPayTemp is never called here.
   */
  public void run()
  {
    if (this.handler.mLoginTmp != null) {
      this.handler.mLoginTmp.onRequestPermissionsResult(this.requestCode, this.permissions, this.grantResults);
    }
    // This check does not depend on the login branch, so pay forwarding can still happen when
    // mLoginTmp is null.
    if (this.handler.getPayFunc("onRequestPermissionsResult"))
    {
      BCoreLog.d("onRequestPermissionsResult call pay interface");
      // If checkTemp rejects mPayTmp, the result is dropped after the log line.
      if (this.handler.checkTemp(this.handler.mPayTmp)) {
        this.handler.mPayTmp.onRequestPermissionsResult(this.requestCode, this.permissions, this.grantResults);
      }
    }
  }
}
