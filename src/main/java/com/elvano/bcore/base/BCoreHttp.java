/*
 * Sends a form-encoded GET or POST to a list of fallback urls, on a new thread for each call, and
 * hands the outcome to the listener as a string. send loops over the urls; request makes one
 * attempt and throws IOException on any failure, a non-200 answer included, which moves the loop
 * on to the next url; encode turns the params map into the query or body text. The listener runs
 * on that worker thread, not on the caller's.
 */
package com.elvano.bcore.base;

import com.elvano.android.framework.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Requests to the publisher's servers, on a worker thread. The urls are tried in order until one
 * answers 200; the listener gets that body, or {"code":-1,"msg":...} when none does.
 */
public class BCoreHttp {

    public enum BCoreHttpMethod {
        GET, POST
    }

    public interface BCoreHttpListener {
        void onResult(String result);
    }

    /**
     * The params go in the query of a GET and as a form body of a POST.
     */
    public void send(final BCoreHttpMethod method, final String[] urls, final Map<String, String> params,
                     final BCoreHttpListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Stays "no url" only when urls is empty. Otherwise it holds the last attempt's
                // error, so msg reports only the final failure.
                String error = "no url";
                for (String url : urls) {
                    try {
                        // The params are encoded again for each url tried.
                        String body = request(method, url, encode(params));
                        listener.onResult(body);
                        return;
                    } catch (IOException e) {
                        BCoreLog.w("request " + url + " failed: " + e);
                        error = e.toString();
                    }
                }
                JSONObject json = new JSONObject();
                json.put("code", -1);
                json.put("msg", error);
                listener.onResult(json.toJSONString());
            }
        }, "BCoreHttp").start();
    }

    private static String request(BCoreHttpMethod method, String url, String params) throws IOException {
        if (method == BCoreHttpMethod.GET && !params.isEmpty()) {
            url += (url.contains("?") ? "&" : "?") + params;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Gives up connecting to a dead url after 5 s and moves on to the next; each read is
            // limited to 5 s as well.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            if (method == BCoreHttpMethod.POST) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(params.getBytes("UTF-8"));
                }
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
                return body.toString("UTF-8");
            }
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Form-encodes in the map's iteration order, turning spaces into +: {"a b": "c&d"} gives
     * "a+b=c%26d". A null map gives an empty query, and a null value is sent as the text null.
     */
    private static String encode(Map<String, String> params) throws IOException {
        StringBuilder query = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                query.append(query.length() == 0 ? "" : "&")
                        .append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
            }
        }
        return query.toString();
    }
}
