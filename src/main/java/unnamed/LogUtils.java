/*
 * Logs an error with its stack trace; String.valueOf turns a null message into "null".
 */
package unnamed;

import android.util.Log;

public class LogUtils {
    public static void error(String tag, Throwable throwable) {
        Log.e(tag, String.valueOf(throwable.getMessage()), throwable);
    }
}
