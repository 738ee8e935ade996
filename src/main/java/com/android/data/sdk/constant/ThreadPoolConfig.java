/*
 * Thread pool sizes for the data SDK: 4 core threads, up to 32.
 */
package com.android.data.sdk.constant;

public class ThreadPoolConfig {

    public static final int CORE_POOL_SIZE = 4;
    public static final int MAX_POOL_SIZE = 32;
}
