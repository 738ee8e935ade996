/*
 * buildRequest makes okhttp requests and send sends them, returning at once. The answer is only
 * closed and a failure is only logged, so nothing reaches the caller. When the static endpoint is
 * set, it reroutes every built request to one server.
 */
package request;

import android.util.Log;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The publisher's request client over okhttp: builds a request to a task address and sends it
 * without waiting for the answer.
 */
public final class RequestClient {
    public static RequestClient instance;
    /**
     * When set, for example to "http://127.0.0.1:8080", requests go to this server: it takes the
     * place of each address's scheme, host and port.
     */
    public static String endpoint;
    /**
     * One client per instance; every call made by send shares its connection pool and dispatcher.
     */
    public final OkHttpClient client = new OkHttpClient();

    /** A POST of params as a JSON object when post is true, else a GET with them in the query. */
    public static Request buildRequest(String url, boolean post, Map<String, String> params) {
        // HttpUrl.get throws IllegalArgumentException for a malformed address, so a bad url fails
        // here before anything is sent.
        HttpUrl address = HttpUrl.get(url);
        if (endpoint != null) {
            HttpUrl server = HttpUrl.get(endpoint);
            // Only the scheme, host and port change; the path and query of url stay. An endpoint
            // without a port takes its scheme's default, because HttpUrl always reports one: 80
            // for http, 443 for https.
            address = address.newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build();
        }
        if (post) {
            // Every param becomes a JSON string field; for example, a=1 gives {"a":"1"}.
            RequestBody body = RequestBody.create(new Gson().toJson(params), MediaType.get("application/json; charset=utf-8"));
            return new Request.Builder().url(address).post(body).build();
        }
        HttpUrl.Builder query = address.newBuilder();
        // addQueryParameter encodes each name and value and appends it after any query already in
        // url.
        for (Map.Entry<String, String> param : params.entrySet()) {
            query.addQueryParameter(param.getKey(), param.getValue());
        }
        return new Request.Builder().url(query.build()).build();
    }

    public void send(Request request) {
        // enqueue runs the call on okhttp's dispatcher threads, so send returns before any answer
        // and the callbacks run off the calling thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.w("RequestClient", "Request failed: " + call.request().url(), e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The body is never read; closing the response returns its connection to the
                // client's pool.
                response.close();
            }
        });
    }
}
