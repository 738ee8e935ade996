/*
 * Writes exceptions and throwables to the log at warning level under the tag DataSdk, with the
 * stack trace.
 */
package com.android.data.sdk.utils;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "DataSdk";

    public static void printExceptionStackTrace(Exception e) {
        Log.w(TAG, e);
    }

    public static void printThrowable(Throwable t) {
        Log.w(TAG, t);
    }
}
