/*
 * An Apache DefaultHttpClient under its own name, built with that client's defaults.
 */
package com.elvano.bcore.module.collect.utils;

import org.apache.http.impl.client.DefaultHttpClient;

/**
 * The client of the collect posts; the caller sets its timeout and retries.
 */
public class CustomHttpClient extends DefaultHttpClient {

    public CustomHttpClient() {
        super();
    }
}
