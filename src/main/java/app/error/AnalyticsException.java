package app.error;

/**
 * Analytics events could not be sent.
 */
public class AnalyticsException extends Exception {
    public AnalyticsException(String message, Throwable cause) {
        super(message, cause);
    }
}
