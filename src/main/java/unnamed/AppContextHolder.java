/*
 * Keeps the application context in a static field and builds keyed POST requests. Each forKey call
 * makes a fresh KeyedRequest whose setters chain, and execute sends it on okhttp's threads through
 * HttpClientHolder's shared client. Both outcomes are posted to the main thread through
 * ThreadUtils, so each execute ends in onSuccess or onError.
 */
package unnamed;

import android.content.Context;

import com.google.gson.Gson;
import com.http.lib.exception.HttpException;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Holds the application context, and sends requests to the package-config server on behalf of an
 * app key: {@code forKey(key).setRequestPath(path).setParams(map).execute(callback)} posts the
 * params as JSON to baseUrl + path and delivers the body string on the main thread.
 */
public class AppContextHolder {
    /** The package-config server's base address, such as "https://host:port". */
    public static String baseUrl;

    /**
     * Null until init runs, so getContext returns null before then.
     */
    private static Context context;

    public static void init(Context context) {
        // Stores the application context rather than the one passed in, so an activity handed to
        // init is not kept alive.
        AppContextHolder.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static KeyedRequest forKey(String appKey) {
        return new KeyedRequest(appKey);
    }

    public static class KeyedRequest {
        private final String appKey;
        /**
         * Empty by default, so without setRequestPath the request goes to baseUrl itself.
         */
        private String requestPath = "";
        /**
         * Null unless set; Gson turns null into the body null.
         */
        private Map<String, Object> params;

        KeyedRequest(String appKey) {
            this.appKey = appKey;
        }

        public KeyedRequest setRequestPath(String requestPath) {
            this.requestPath = requestPath;
            return this;
        }

        public KeyedRequest setParams(Map<String, Object> params) {
            this.params = params;
            return this;
        }

        public void execute(final ResponseCallback<String> callback) {
            // The address is plain concatenation with no separator added, so the slash between
            // base and path must come from one of them. The key travels in a header named appKey.
            final Request request = new Request.Builder()
                    .url(baseUrl + requestPath)
                    .header("appKey", appKey)
                    .post(RequestBody.create(new Gson().toJson(params), MediaType.get("application/json")))
                    .build();
            HttpClientHolder.getInstance().getClient().newCall(request).enqueue(new Callback() {
                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        // The body is read before the status check, so error bodies are consumed
                        // too. If the stream breaks, string() throws IOException, which the catch
                        // below handles.
                        final String body = response.body().string();
                        // A non-success code joins the network-failure path: it calls this
                        // callback's own onFailure with an IOException naming the code.
                        if (HttpStatusChecker.isSuccessful(response.code())) {
                            ThreadUtils.runOnMainThread(() -> callback.onSuccess(request, body), false);
                        } else {
                            onFailure(call, new IOException("HTTP " + response.code()));
                        }
                    } catch (IOException e) {
                        onFailure(call, e);
                    } finally {
                        // Closing in finally releases the connection on every branch.
                        response.close();
                    }
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    // Every failure, whether network or HTTP, becomes an HttpException and reaches
                    // onError on the main thread.
                    final HttpException error = HttpException.handleException(e);
                    ThreadUtils.runOnMainThread(() -> callback.onError(request, error), false);
                }
            });
        }
    }
}
