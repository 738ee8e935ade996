package com.sellerex.titan.commonutils;

import app.titan.bridge.EnabledModules;

public final class BuildConfig {

    static {
        new EnabledModules();
    }
}
