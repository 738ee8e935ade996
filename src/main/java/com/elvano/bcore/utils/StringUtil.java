/*
 * Turns values into text for the SDK's maps, and null always becomes "" instead of throwing.
 */
package com.elvano.bcore.utils;

import com.elvano.android.framework.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class StringUtil {

    /**
     * The object's entries with their values as text; empty for null.
     */
    public static Map<String, String> jsonToMap(JSONObject json) {
        Map<String, String> map = new HashMap<>();
        if (json != null) {
            for (Map.Entry<String, Object> entry : json.entrySet()) {
                // Each value becomes its toString text, so a nested object or array arrives as a
                // single string.
                map.put(entry.getKey(), toString(entry.getValue()));
            }
        }
        return map;
    }

    /**
     * "" for null.
     */
    public static String toString(Object value) {
        return value == null ? "" : value.toString();
    }
}
