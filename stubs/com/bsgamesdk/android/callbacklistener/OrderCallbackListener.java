/*
 * Stand-in for a callback type of the bilibili game SDK (not rebuilt; see com.gsc.pub.GSCPubCommon).
 * The bilibili SDK's answer to a payment.
 */
package com.bsgamesdk.android.callbacklistener;

public interface OrderCallbackListener {
    void onSuccess(String cpOrderId, String bilibiliOrderId);
    void onFailed(String cpOrderId, BSGameSdkError error);
    void onError(String cpOrderId, BSGameSdkError error);
}
