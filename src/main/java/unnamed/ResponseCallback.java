/*
 * Both methods do nothing, so a subclass that overrides only onSuccess silently drops errors, and
 * the other way round.
 */
package unnamed;

import com.http.lib.exception.HttpException;

import okhttp3.Request;

/**
 * Receives the result of a keyed request on the main thread; subclasses override what they need.
 */
public class ResponseCallback<T> {
    public void onSuccess(Request request, T body) {
    }

    public void onError(Request request, HttpException error) {
    }
}
