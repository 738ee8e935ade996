/*
 * Keeps one random UUID in the elvano_yzid preferences file as the id of this install. The
 * singleton is created lazily by its holder class.
 */
package com.elvano.analysis.yzid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The publisher's id of this install, made on the first init and kept in preferences.
 */
public class YZIDManager {

    public static YZIDManager getInstance() {
        return InstanceImpl.mInstance;
    }

    YZIDManager() {
    }

    public void init(Context context, Boolean isBilibiliChannel) {
        SharedPreferences preferences = preferences(context);
        // Only the first init writes, so later calls keep the same id. apply saves in the
        // background, but getYZID sees the value at once.
        if (!preferences.contains("yzid")) {
            preferences.edit().putString("yzid", UUID.randomUUID().toString()).apply();
        }
    }

    /**
     * "" before init.
     */
    public String getYZID(Context context) {
        return preferences(context).getString("yzid", "");
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("elvano_yzid", Context.MODE_PRIVATE);
    }

    private static class InstanceImpl {
        private static final YZIDManager mInstance = new YZIDManager();
    }
}
