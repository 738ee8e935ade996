/*
 * Singleton holding the platform's JSON configuration. setConfig replaces it, getData reads one
 * value as a string with a fallback, and package code such as SdkConfig reads the whole object
 * through getConfig.
 */
package com.mellerel.framework.data;

import com.elvano.android.framework.json.JSONObject;
import com.elvano.bcore.utils.StringUtil;

/**
 * The platform's entry of bcore_module_config.json: its own settings (login_sdk, pay_sdk, sdk_id,
 * osdk_conf_id, ...) and, in sdk_list, each plug-in's settings under its class name.
 */
public class PlatformConfig {
    /**
     * Starts empty, so reads before setConfig return their defaults.
     */
    private JSONObject mConfig = new JSONObject();

    public static PlatformConfig getInstance() {
        return InstanceImpl.mInstance;
    }

    PlatformConfig() {
    }

    public void setConfig(JSONObject config) {
        // Null becomes an empty object, so readers never see a null config.
        mConfig = config == null ? new JSONObject() : config;
    }

    /**
     * An empty or missing value gives defaultValue.
     */
    public String getData(String key, String defaultValue) {
        String value = StringUtil.toString(mConfig.get(key));
        return value.isEmpty() ? defaultValue : value;
    }

    JSONObject getConfig() {
        return mConfig;
    }

    private static class InstanceImpl {
        private static final PlatformConfig mInstance = new PlatformConfig();
    }
}
