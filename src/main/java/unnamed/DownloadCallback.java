/*
 * Declares a generic callback for a transfer with result type T; all five methods are abstract, so
 * every implementation handles each event.
 */
package unnamed;

/**
 * Hears a cloud-save transfer: onStart, then onSuccess, onFailure (the server's code and message)
 * or onError, then onFinish.
 */
public interface DownloadCallback<T> {
    void onStart();

    void onSuccess(T result);

    void onFailure(String code, String message);

    void onError(Throwable error);

    void onFinish();
}
