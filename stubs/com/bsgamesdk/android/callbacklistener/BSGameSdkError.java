/*
 * Stand-in for the bilibili game SDK's error (not rebuilt; see com.gsc.pub.GSCPubCommon): a code
 * and a message.
 */
package com.bsgamesdk.android.callbacklistener;

public class BSGameSdkError {
    private final int mErrorCode;
    private final String mErrorMessage;

    public BSGameSdkError(int errorCode, String errorMessage) {
        mErrorCode = errorCode;
        mErrorMessage = errorMessage;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }
}
