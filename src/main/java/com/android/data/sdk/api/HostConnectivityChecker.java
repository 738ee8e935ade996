/*
 * Probes one host with a blocking GET of the given address and reports the status code.
 */
package com.android.data.sdk.api;

import com.android.data.sdk.PreDefined;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Checks one host of the lists with a GET of its root.
 */
public class HostConnectivityChecker {

    public PreDefined preDefined;

    public HostConnectivityChecker(PreDefined preDefined) {
        this.preDefined = preDefined;
    }

    /**
     * Returns the HTTP code of the host's answer; an unreachable host throws.
     */
    public int check(OkHttpClient client, String host) throws IOException {
        Response response = client.newCall(new Request.Builder().url(host).build()).execute();
        try {
            // Any status, 404 or 500 included, is returned rather than thrown, and the response is
            // closed either way.
            return response.code();
        } finally {
            response.close();
        }
    }
}
