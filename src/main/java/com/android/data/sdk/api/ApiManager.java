package com.android.data.sdk.api;

import com.android.data.sdk.PreDefined;
import com.android.data.sdk.constant.ConstantTime;
import com.android.data.sdk.domain.model.SchemaHostList;
import com.android.data.sdk.domain.model.Timeout;
import com.android.data.sdk.net.HostFailoverInterceptor;

import java.util.concurrent.TimeUnit;

import unnamed.b0_2;

/**
 * Holds the host lists, the timeouts and the client that fails over across the hosts.
 */
public class ApiManager {

    private static final ApiManager instance = new ApiManager();

    private final Timeout timeout = new Timeout(ConstantTime.DEFAULT_CONNECT_TIMEOUT, ConstantTime.DEFAULT_READ_TIMEOUT);
    private SchemaHostList schemaHostList = new SchemaHostList(new PreDefined());
    private b0_2 client;

    public static ApiManager getInstance() {
        return instance;
    }

    /**
     * Takes the hosts of preDefined and builds the client with HostFailoverInterceptor.
     */
    public synchronized void init(PreDefined preDefined) {
        schemaHostList = new SchemaHostList(preDefined);
        client = new b0_2.b_2()
                .a(timeout.getConnectTimeout(), TimeUnit.MILLISECONDS)
                .b(timeout.getReadTimeout(), TimeUnit.MILLISECONDS)
                .a(new HostFailoverInterceptor(preDefined)).a();
    }

    public b0_2 getClient() {
        return client;
    }

    public SchemaHostList getSchemaHostList() {
        return schemaHostList;
    }

    public Timeout getTimeout() {
        return timeout;
    }
}
