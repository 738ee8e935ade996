/*
 * Singleton that finds one plug-in's settings in the platform config's sdk_list array. It matches
 * each entry's class field and returns that entry's extr object as a string map.
 */
package com.mellerel.framework.data;

import com.elvano.android.framework.json.JSONArray;
import com.elvano.android.framework.json.JSONObject;
import com.elvano.bcore.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Each plug-in's settings: the "extr" of its entry {"class": ..., "extr": {...}} in the platform's
 * sdk_list.
 */
public class SdkConfig {

    public static SdkConfig getInstance() {
        return InstanceImpl.mInstance;
    }

    SdkConfig() {
    }

    /**
     * Empty when the plug-in has no entry.
     */
    public Map<String, String> getMapByName(String className) {
        // Reads the live config on every call, so the result reflects the latest setConfig.
        JSONArray sdks = PlatformConfig.getInstance().getConfig().getJSONArray("sdk_list");
        if (sdks != null) {
            for (Object sdk : sdks) {
                // Entries that are not objects are skipped, and the first matching entry wins over
                // any later duplicates.
                if (sdk instanceof JSONObject && className.equals(((JSONObject) sdk).getString("class"))) {
                    return StringUtil.jsonToMap(((JSONObject) sdk).getJSONObject("extr"));
                }
            }
        }
        return new HashMap<>();
    }

    private static class InstanceImpl {
        private static final SdkConfig mInstance = new SdkConfig();
    }
}
