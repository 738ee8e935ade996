/*
 * Forwards to android.util.Log at info, warn, verbose or debug level, one method for each, with
 * the caller's tag unchanged.
 */
package com.elvano.analysis;

import android.util.Log;

/**
 * The analysis SDK's log. A null message is logged as "null".
 */
public class AnalysisLog {

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
