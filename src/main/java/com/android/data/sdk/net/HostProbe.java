/*
 * Finds the first host in a list, from a given index on, that answers a HostConnectivityChecker
 * check with HTTP 200. It uses one OkHttpClient per call, built with the timeouts held by
 * ApiManager.
 */
package com.android.data.sdk.net;

import com.android.data.sdk.PreDefined;
import com.android.data.sdk.api.ApiManager;
import com.android.data.sdk.api.HostConnectivityChecker;
import com.android.data.sdk.domain.model.Timeout;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class HostProbe {

    public PreDefined preDefined;

    public HostProbe(PreDefined preDefined) {
        this.preDefined = preDefined;
    }

    /**
     * Returns the index of the first passing host, or hostList.size() when none passes. For
     * example, with index 1 on [A, B, C], where B fails and C passes, it returns 2. Retries are
     * off, so each host gets one attempt, and an IOException counts as unreachable. A null list
     * returns index unchanged.
     */
    public int findFirstReachable(int index, List<String> hostList) {
        if (hostList != null) {
            int length = hostList.size();
            Timeout timeout = ApiManager.getInstance().getTimeout();
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(timeout.getConnectTimeout(), TimeUnit.MILLISECONDS)
                    .readTimeout(timeout.getReadTimeout(), TimeUnit.MILLISECONDS)
                    .retryOnConnectionFailure(false).build();
            for (; index < length; index++) {
                String host = hostList.get(index);
                try {
                    HostConnectivityChecker checker = new HostConnectivityChecker(preDefined);
                    int status = checker.check(okHttpClient, host);
                    if (status == HttpURLConnection.HTTP_OK) {
                        return index;
                    }
                } catch (IOException e) {

                }
            }
        }
        return index;
    }

}
