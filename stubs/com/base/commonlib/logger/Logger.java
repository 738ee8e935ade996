/*
 * Stand-in for the base SDK's logger: writes to android.util.Log.
 */
package com.base.commonlib.logger;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void e(Throwable throwable, String message) {
        Log.e("Logger", message, throwable);
    }
}
