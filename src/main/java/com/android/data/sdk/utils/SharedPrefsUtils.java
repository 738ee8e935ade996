/*
 * Reads single values from the data SDK's preferences file, data_sdk.
 */
package com.android.data.sdk.utils;

import android.content.Context;

import java.util.Map;

public class SharedPrefsUtils {

    private static final String FILE_NAME = "data_sdk";

    /**
     * The value stored under key, or defaultObject when there is none.
     */
    public static Object get(Context context, String key, Object defaultObject) {
        // The value comes back in the type it was stored as, for the caller to cast.
        Map<String, ?> all = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getAll();
        return all.containsKey(key) ? all.get(key) : defaultObject;
    }
}
