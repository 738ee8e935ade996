/*
 * A process-wide holder for the data SDK's network setup, created at once with empty host lists
 * and no client. init replaces both from a PreDefined. The timeouts never change and are built
 * into each client that init makes.
 */
package com.android.data.sdk.api;

import com.android.data.sdk.PreDefined;
import com.android.data.sdk.constant.ConstantTime;
import com.android.data.sdk.domain.model.SchemaHostList;
import com.android.data.sdk.domain.model.Timeout;
import com.android.data.sdk.net.HostFailoverInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Holds the host lists, the timeouts and the client that fails over across the hosts.
 */
public class ApiManager {

    private static final ApiManager instance = new ApiManager();

    private final Timeout timeout = new Timeout(ConstantTime.DEFAULT_CONNECT_TIMEOUT, ConstantTime.DEFAULT_READ_TIMEOUT);
    private SchemaHostList schemaHostList = new SchemaHostList(new PreDefined());
    /**
     * null until init has run, so getClient returns null before then.
     */
    private OkHttpClient client;

    public static ApiManager getInstance() {
        return instance;
    }

    /**
     * Takes the hosts of preDefined and builds the client with HostFailoverInterceptor.
     */
    public synchronized void init(PreDefined preDefined) {
        schemaHostList = new SchemaHostList(preDefined);
        // Each init builds a new client. A client fetched earlier keeps its old interceptor, and
        // the host list copy is taken from preDefined at this point.
        client = new OkHttpClient.Builder()
                .connectTimeout(timeout.getConnectTimeout(), TimeUnit.MILLISECONDS)
                .readTimeout(timeout.getReadTimeout(), TimeUnit.MILLISECONDS)
                .addInterceptor(new HostFailoverInterceptor(preDefined)).build();
    }

    public OkHttpClient getClient() {
        return client;
    }

    public SchemaHostList getSchemaHostList() {
        return schemaHostList;
    }

    public Timeout getTimeout() {
        return timeout;
    }
}
