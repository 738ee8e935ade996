/*
 * Stand-in for a callback type of the bilibili game SDK (not rebuilt; see com.gsc.pub.GSCPubCommon).
 * The bilibili SDK's answer to a sign-in or sign-out: the account's fields (uid, username,
 * access_token) on success.
 */
package com.bsgamesdk.android.callbacklistener;

import android.os.Bundle;

public interface CallbackListener {
    void onSuccess(Bundle info);
    void onFailed(BSGameSdkError error);
    void onError(BSGameSdkError error);
}
