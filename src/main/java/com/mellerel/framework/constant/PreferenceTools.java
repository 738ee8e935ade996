/*
 * Reads and writes boolean flags in one private SharedPreferences file, so both methods share a
 * single store.
 */
package com.mellerel.framework.constant;

import android.content.Context;

/**
 * The platform's saved flags, e.g. isRead (the privacy agreement is accepted) and hasNewPA (a
 * newer agreement waits).
 */
public class PreferenceTools {
    private static final String NAME = "mellerel_platform";

    public static void saveBoolean(Context context, String key, boolean value) {
        // apply writes to disk in the background, but getBoolean sees the new value at once.
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }
}
