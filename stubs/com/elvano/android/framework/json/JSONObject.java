/*
 * Stand-in for the JSON object type of a repackaged Android framework: a map of parsed values that
 * writes itself as JSON through org.json.
 */
package com.elvano.android.framework.json;

import java.util.LinkedHashMap;

public class JSONObject extends LinkedHashMap<String, Object> {

    public String getString(String key) {
        Object value = get(key);
        return value == null ? null : value.toString();
    }

    public JSONObject getJSONObject(String key) {
        Object value = get(key);
        return value instanceof JSONObject ? (JSONObject) value : null;
    }

    public JSONArray getJSONArray(String key) {
        Object value = get(key);
        return value instanceof JSONArray ? (JSONArray) value : null;
    }

    public String toJSONString() {
        return new org.json.JSONObject(this).toString();
    }

    @Override
    public String toString() {
        return toJSONString();
    }
}
