/*
 * Turns a URL, a parameter map, headers and a method into an OkHttp Request. GET parameters are
 * appended as a query string and POST parameters go into a form body. When encode is set, values
 * are URL-encoded as UTF-8.
 */
package com.android.data.sdk.net;

import android.text.TextUtils;

import com.android.data.sdk.domain.model.HttpMethod;
import com.android.data.sdk.utils.LogUtils;

import java.net.URLEncoder;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

public class RequestBuilder {

    public String url;
    public Map<String, Object> params;
    public Map<String, String> headers;
    public HttpMethod method;
    public boolean encode;

    public RequestBuilder setMethod(HttpMethod method) {
        this.method = method;
        return this;
    }

    public RequestBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public RequestBuilder setParams(Map<String, Object> params) {
        this.params = params;
        return this;
    }
    /**
     * Returns null when url is null or empty, so callers must check the result before using it.
     */
    public Request build() {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Request.Builder builder = new Request.Builder();

        // add headers
        if (headers != null) {
            for (Map.Entry<String, String> en : headers.entrySet()) {
                builder.addHeader(en.getKey(), en.getValue());
            }
        }

        StringBuilder sb = new StringBuilder(url);

        if (params != null && !params.isEmpty()) {
            if (method == HttpMethod.GET && !url.contains("?")) {
                sb.append('?');
                for (Map.Entry<String, Object> en : params.entrySet()) {
                    sb.append(en.getKey()).append('=');
                    String value = String.valueOf(en.getValue());
                    if (encode) {
                        try {
                            value = URLEncoder.encode(value, "UTF-8");
                        } catch (Exception e) {
                            LogUtils.printExceptionStackTrace(e);
                        }
                    }
                    sb.append(value).append('&');
                }
                // Removes the trailing '&' added after the last pair; the map is known to be
                // non-empty here.
                sb.deleteCharAt(sb.length() - 1);
            } else if (method == HttpMethod.POST) {
                FormBody.Builder formBuilder = new FormBody.Builder();
                for (Map.Entry<String, Object> en : params.entrySet()) {
                    String key = en.getKey();
                    String value = String.valueOf(en.getValue());
                    if (encode) {
                        try {
                            // Encoded values go through addEncoded; if encoding throws, the raw
                            // value falls through to add.
                            formBuilder.addEncoded(key, URLEncoder.encode(value, "UTF-8"));
                            continue;
                        } catch (Exception e) {
                            LogUtils.printExceptionStackTrace(e);
                        }
                    }
                    formBuilder.add(key, value);
                }
                builder.post(formBuilder.build());
            }
        }
        builder.url(sb.toString());
        return builder.build();
    }
}
