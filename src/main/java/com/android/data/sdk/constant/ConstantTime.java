/*
 * Millisecond values; ApiManager builds its Timeout from the connect and read defaults, 10 s each.
 */
package com.android.data.sdk.constant;

/**
 * Times in milliseconds.
 */
public class ConstantTime {

    public static final long DEFAULT_THREAD_POOL_KEEP_ALIVE_TIME = 30 * 1000L;
    public static final long DEFAULT_CONNECT_TIMEOUT = 10 * 1000L;
    public static final long DEFAULT_READ_TIMEOUT = 10 * 1000L;
}
