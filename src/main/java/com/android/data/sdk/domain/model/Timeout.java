/*
 * An immutable pair of timeouts; ApiManager builds one from ConstantTime's defaults of 10000 ms
 * each and passes both to OkHttp in milliseconds.
 */
package com.android.data.sdk.domain.model;

/**
 * Connect and read timeouts in milliseconds.
 */
public class Timeout {

    private final long connectTimeout;
    private final long readTimeout;

    public Timeout(long connectTimeout, long readTimeout) {
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
    }

    public long getConnectTimeout() {
        return connectTimeout;
    }

    public long getReadTimeout() {
        return readTimeout;
    }
}
