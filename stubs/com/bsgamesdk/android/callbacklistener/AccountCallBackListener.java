/*
 * Stand-in for a callback type of the bilibili game SDK (not rebuilt; see com.gsc.pub.GSCPubCommon).
 * The bilibili SDK's notice that the signed-in account is no longer valid.
 */
package com.bsgamesdk.android.callbacklistener;

public interface AccountCallBackListener {
    void onAccountInvalid();
}
