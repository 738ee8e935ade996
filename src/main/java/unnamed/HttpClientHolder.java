/*
 * One eagerly built OkHttpClient behind a static instance, so every caller shares one connection
 * pool and dispatcher instead of building its own.
 */
package unnamed;

import okhttp3.OkHttpClient;

/**
 * The one HTTP client that cloud saves, keyed requests and package downloads share.
 */
public class HttpClientHolder {
    private static final HttpClientHolder INSTANCE = new HttpClientHolder();

    private final OkHttpClient client = new OkHttpClient();

    public static HttpClientHolder getInstance() {
        return INSTANCE;
    }

    public OkHttpClient getClient() {
        return client;
    }
}
