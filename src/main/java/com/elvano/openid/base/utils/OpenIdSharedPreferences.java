/*
 * Reads and writes single strings in a named private preferences file.
 */
package com.elvano.openid.base.utils;

import android.content.Context;

public class OpenIdSharedPreferences {

    /**
     * "" when nothing is stored.
     */
    public static String getSaveString(Context context, String spName, String key) {
        return context.getSharedPreferences(spName, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void createSaveString(Context context, String spName, String key, String value) {
        // apply writes to disk in the background, but getSaveString sees the new value at once.
        context.getSharedPreferences(spName, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
