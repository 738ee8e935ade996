/*
 * Gives a device id string taken from the system's ANDROID_ID.
 */
package com.android.data.sdk.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public class UdidProvider {

    /**
     * The device's ANDROID_ID, or a random UUID when it has none.
     */
    public static String getUdid(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The fallback UUID is not stored, so each call on such a device returns a new one.
        return TextUtils.isEmpty(id) ? UUID.randomUUID().toString() : id;
    }
}
