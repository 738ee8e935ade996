/*
 * Stand-in for the JSON parser of a repackaged Android framework (not served by any registry):
 * parses with org.json into this package's JSONObject and JSONArray, nested values included.
 */
package com.elvano.android.framework;

import android.text.TextUtils;

import com.elvano.android.framework.json.JSONArray;
import com.elvano.android.framework.json.JSONObject;

import org.json.JSONException;
import org.json.JSONTokener;

import java.util.Iterator;

public class JsonUtils {

    /**
     * Null for null or empty text, for text that is not a JSON object, and for unparsable text.
     */
    public static JSONObject parseObject(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            Object value = convert(new JSONTokener(text).nextValue());
            return value instanceof JSONObject ? (JSONObject) value : null;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * The parsed object as a map type that JSONObject is, e.g. HashMap.
     */
    public static <T> T parseObject(String text, Class<T> clazz) {
        return clazz.cast(parseObject(text));
    }

    private static Object convert(Object value) {
        if (value instanceof org.json.JSONObject) {
            org.json.JSONObject source = (org.json.JSONObject) value;
            JSONObject json = new JSONObject();
            for (Iterator<String> keys = source.keys(); keys.hasNext(); ) {
                String key = keys.next();
                json.put(key, convert(source.opt(key)));
            }
            return json;
        }
        if (value instanceof org.json.JSONArray) {
            org.json.JSONArray source = (org.json.JSONArray) value;
            JSONArray array = new JSONArray();
            for (int i = 0; i < source.length(); i++) {
                array.add(convert(source.opt(i)));
            }
            return array;
        }
        return value == org.json.JSONObject.NULL ? null : value;
    }
}
