package com.android.data.sdk.api;

import com.android.data.sdk.PreDefined;

import java.io.IOException;

import unnamed.b0_2;
import unnamed.d0_2;
import unnamed.f0_2;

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
    public int check(b0_2 client, String host) throws IOException {
        f0_2 response = client.a(new d0_2.a_2().b(host).a()).execute();
        try {
            return response.c();
        } finally {
            response.close();
        }
    }
}
