/*
 * Parses a JSON config once at module start and keeps the extr values of every sdk_list entry in
 * one flat string map, which getValue then serves by key. ElvanoModule calls init from
 * attachBaseContext and forwards its callFunction calls here by reflection, so getValue is reached
 * by that name.
 */
package com.elvano.bcore.module.elvano;

import android.text.TextUtils;

import com.elvano.android.framework.JsonUtils;
import com.elvano.android.framework.json.JSONArray;
import com.elvano.android.framework.json.JSONObject;
import com.elvano.bcore.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class ElvanoHandler {

    /**
     * Shared by all sdk_list entries; a key in a later entry overwrites the same key from an
     * earlier one.
     */
    private Map<String, String> mYzConfig = new HashMap<>();

    ElvanoHandler() {
    }

    public static final ElvanoHandler getInstance() {
        return InstanceImpl.mInstance;
    }

    public boolean init(String config) {

        if (TextUtils.isEmpty(config)) {
            return false;
        }
        JSONObject json = JsonUtils.parseObject(config);
        JSONArray sdkList = json.getJSONArray("sdk_list");
        // A config without sdk_list still counts as a success and leaves the map empty; entries
        // that are not JSON objects are skipped below.
        if (sdkList==null||sdkList.isEmpty()) {
            return true;
        }

        for (Object sdk : sdkList) {
            if (sdk instanceof JSONObject) {
                JSONObject item = JsonUtils.parseObject(sdk.toString());
                JSONObject extr = item.getJSONObject("extr");
                mYzConfig.putAll(StringUtil.jsonToMap(extr));
            }
        }
        return true;
    }



    public String getValue(Map<String, Object> param) {

        if(param != null && param.get("key") != null) {
            return mYzConfig.get(param.get("key"));
        }
        return null;
    }

    /**
     * Holds the ElvanoHandler singleton, created when ElvanoHandler.getInstance first reads it.
     */
    private static class InstanceImpl {
        static final ElvanoHandler mInstance = new ElvanoHandler();
    }

    static class Empty {
    }
}
