package com.sellerex.yoozoo_android;

import java.util.ArrayList;

import app.titan.bridge.EnabledModules;

public final class BuildConfig { 
    public static final boolean CHINA_BUILD = true;
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.sellerex.yoozoo_android";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "yoozoo";

    public static final ArrayList<String> EnabledFeatures = new EnabledModules(1);

    public BuildConfig() {
        throw null;
    }
}
