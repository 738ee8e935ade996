/*
 * Retries OkHttp requests against alternative hosts. For each request it picks a host list from
 * the shared SchemaHostList by URL path. When a call throws an IOException or returns a non-200
 * code, HostProbe looks for the next reachable host after the current index; the request's scheme
 * and host are switched to it and the call is retried. On a 200, SchemaHostList re-sorts the
 * matching list around the host that worked, except for config requests. The index only grows, so
 * retries end after at most as many attempts as the list has entries.
 */
package com.android.data.sdk.net;

import android.net.Uri;
import android.text.TextUtils;

import com.android.data.sdk.PreDefined;
import com.android.data.sdk.api.ApiManager;
import com.android.data.sdk.domain.model.SchemaHostList;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HostFailoverInterceptor implements Interceptor {

    public PreDefined preDefined;

    public HostFailoverInterceptor(PreDefined preDefined) {
        this.preDefined = preDefined;
    }

    /**
     * Takes only the scheme and host from newHost; the request's path and query are kept. An empty
     * newHost returns the request unchanged.
     */
    public final Request replaceHost(String newHost, Request request) {
        if (!TextUtils.isEmpty(newHost)) {
            Uri uri = Uri.parse(newHost);
            if (uri != null) {
                HttpUrl newHttpUrl = request.url().newBuilder().scheme(uri.getScheme()).host(uri.getHost()).build();
                request = request.newBuilder().url(newHttpUrl).build();
            }
        }
        return request;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        return executeWithRetry(chain);
    }

    public final Response executeWithRetry(Interceptor.Chain chain) throws IOException {
        int index = 0;
        Request originRequest = chain.request();
        Request newRequest = originRequest;
        ArrayList<String> hostList;
        SchemaHostList httpHostCenter = ApiManager.getInstance().getSchemaHostList();
        HostProbe probe = new HostProbe(preDefined);
        try {
            // "/app/time/conf" uses the config list, "/api/realtime_log/data_report_upload" the
            // schema-free list, and all other paths the main list. If the lookup throws, the list
            // is empty and the request gets a single attempt.
            if (originRequest.url().toString().contains("/app/time/conf")) {
                hostList = httpHostCenter.getConfigSchemaHostList();
            } else if (originRequest.url().toString().contains("/api/realtime_log/data_report_upload")) {
                hostList = httpHostCenter.getSchemaFreeHostList();
            } else {
                hostList = httpHostCenter.getSchemaHostList();
            }
        } catch (Throwable t) {
            hostList = new ArrayList<>();
        }
        do {
            try {
                Response response = chain.proceed(newRequest);
                // Example: with hosts [A, B, C], a 500 on index 0 moves index to 1. If the probe
                // rejects B and accepts C, index becomes 2 and the request is rewritten to C. If
                // no host passes, the probe returns 3 and the 500 response is returned. On the
                // last host, a non-200 response falls through and is returned as it is.
                if (response.code() != HttpURLConnection.HTTP_OK) {
                    if (index < hostList.size() - 1) {
                        index++;
                        index = probe.findFirstReachable(index, hostList);
                        if (index == hostList.size()) {
                            return response;
                        }
                        response.close();
                        newRequest = replaceHost(hostList.get(index), newRequest);
                        continue;
                    }
                } else {
                    HttpUrl httpUrl = newRequest.url();
                    if (newRequest.url().toString().contains("/app/time/conf")) {
                        // the config host order is left unchanged
                    } else if (newRequest.url().toString().contains("/api/realtime_log/data_report_upload")) {
                        httpHostCenter.sortSchemaFreeHosts(httpUrl.scheme(), httpUrl.host());
                    } else {
                        httpHostCenter.sortSchemaHosts(httpUrl.scheme(), httpUrl.host());
                    }
                }
                return response;
            } catch (IOException e) {
                // An IOException follows the same rule. It is rethrown when the current host is
                // the last one or when no later host passes the probe.
                if (index < hostList.size() - 1) {
                    index++;
                    index = probe.findFirstReachable(index, hostList);
                    if (index == hostList.size()) {
                        throw e;
                    }
                    newRequest = replaceHost(hostList.get(index), newRequest);
                } else {
                    throw e;
                }
            }
        } while (index < hostList.size());
        return null;
    }
}
