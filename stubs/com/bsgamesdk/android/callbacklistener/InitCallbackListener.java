/*
 * Stand-in for a callback type of the bilibili game SDK (not rebuilt; see com.gsc.pub.GSCPubCommon).
 * The bilibili SDK's init answer.
 */
package com.bsgamesdk.android.callbacklistener;

public interface InitCallbackListener {
    void onSuccess();
    void onFailed();
}
