/*
 * Sends the SDK's messages to Android's log at four levels, all under one tag.
 */
package com.elvano.bcore.base;

import android.util.Log;

/**
 * The SDK's log, under one tag. A null message is logged as "null".
 */
public class BCoreLog {
    /**
     * Filtering logcat by this tag shows every SDK message, whatever its level.
     */
    private static final String TAG = "BCore";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void v(String msg) {
        Log.v(TAG, String.valueOf(msg));
    }

    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
