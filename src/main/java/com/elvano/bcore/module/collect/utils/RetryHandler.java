/*
 * Tells the Apache client whether to resend a request that failed with an I/O error.
 */
package com.elvano.bcore.module.collect.utils;

import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.protocol.HttpContext;

import java.io.IOException;

/**
 * Retries a failed request until it has been sent maxRetries more times.
 */
public class RetryHandler implements HttpRequestRetryHandler {
    private final int mMaxRetries;

    public RetryHandler(int maxRetries) {
        mMaxRetries = maxRetries;
    }

    @Override
    public boolean retryRequest(IOException exception, int executionCount, HttpContext context) {
        // executionCount counts the sends so far, whatever the exception: with 2, it retries after
        // sends 1 and 2 and stops after send 3.
        return executionCount <= mMaxRetries;
    }
}
