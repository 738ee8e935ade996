/*
 * Gathers device and network facts from Android's system services, build constants and settings,
 * each as a string. A permission check comes before every read that needs one, so a missing
 * permission gives "" and not a SecurityException. Only getDeviceId writes state: a generated id
 * kept in the app's preferences.
 */
package com.elvano.bcore.utils;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.util.Locale;
import java.util.UUID;

/**
 * Device facts for the publisher's reports. What the app may not read is "".
 */
public class DeviceUtil {

    /**
     * The IMEI, which only phones before Android 10 give, and only with READ_PHONE_STATE.
     */
    @SuppressWarnings("deprecation")
    public static String getDeviceIdImei(Context context) {
        // From Android 10 the IMEI is closed to ordinary apps, so on those versions it isn't asked
        // for at all.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || !granted(context, Manifest.permission.READ_PHONE_STATE)) {
            return "";
        }
        return orEmpty(telephony(context).getDeviceId());
    }

    public static String getPhoneNumber(Context context) {
        if (!granted(context, Manifest.permission.READ_PHONE_STATE)) {
            return "";
        }
        try {
            return orEmpty(telephony(context).getLine1Number());
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getNetOperator(Context context) {
        // Read without a permission check, since the operator name needs none.
        return orEmpty(telephony(context).getNetworkOperatorName());
    }

    /**
     * "wifi", "mobile", "other", or "none" without a connection.
     */
    @SuppressWarnings("deprecation")
    public static String getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A network that exists but isn't connected, such as one still connecting, also counts as
        // "none".
        if (info == null || !info.isConnected()) {
            return "none";
        }
        int type = info.getType();
        // Any other connected type, such as ethernet, gives "other".
        return type == ConnectivityManager.TYPE_WIFI ? "wifi" : type == ConnectivityManager.TYPE_MOBILE ? "mobile" : "other";
    }

    /**
     * The Android id, or else an id made once for this install and kept in preferences.
     */
    public static String getDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // ANDROID_ID can be null or empty; TextUtils.isEmpty covers both cases.
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }
        SharedPreferences preferences = context.getSharedPreferences("bcore_device", Context.MODE_PRIVATE);
        String deviceId = preferences.getString("device_id", "");
        if (deviceId.isEmpty()) {
            // Made only on a call that finds no stored id; apply writes in the background, but
            // later reads see the value at once.
            deviceId = UUID.randomUUID().toString();
            // The stored id lasts until the app's data is cleared or the app is removed.
            preferences.edit().putString("device_id", deviceId).apply();
        }
        return deviceId;
    }

    /**
     * Width x height in pixels, e.g. 1080x1920.
     */
    public static String getResolution(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The metrics follow the current orientation, so the same screen gives 1920x1080 in
        // landscape.
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }

    public static String getDivaceName() {
        return Build.DEVICE;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getAndroidVerion() {
        return Build.VERSION.RELEASE;
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    private static boolean granted(Context context, String permission) {
        // Accepts a permission held either by this app or by the process calling into it.
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }
}
