/*
 * Accepts 200 to 299 inclusive: 299 passes, while 199 and 300 fail.
 */
package unnamed;

public class HttpStatusChecker {
    /** Whether an HTTP status code is a 2xx success. */
    public static boolean isSuccessful(int code) {
        return code >= 200 && code < 300;
    }
}
