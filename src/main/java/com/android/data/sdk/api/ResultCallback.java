/*
 * Receives the results of data SDK requests: the body text on success, the error otherwise.
 */
package com.android.data.sdk.api;

/**
 * Receives the body of a successful request, or the error of a failed one.
 */
public interface ResultCallback {

    void onSuccess(String result);

    void onFailure(Throwable throwable);
}
