/*
 * Builds a small JSON object about the device: the SIM operator name from the telephony service,
 * Build.MODEL and Build.VERSION.RELEASE. A JSONException is logged through LogUtils, and the keys
 * already put are still returned.
 */
package com.android.data.sdk.utils;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.android.data.sdk.PreDefined;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The device's SIM provider, model and OS release as JSON, under the keys DeviceInfoModel reads.
 */
public class DeviceJsonProvider {

    private final Context context;

    public DeviceJsonProvider(Context context) {
        this.context = context;
    }

    public JSONObject getDeviceJson(PreDefined preDefined) {
        JSONObject json = new JSONObject();
        try {
            json.put("ProvidersName ", getProvidersName());
            json.put("model", Build.MODEL);
            json.put("release", Build.VERSION.RELEASE);
        } catch (JSONException e) {
            LogUtils.printExceptionStackTrace(e);
        }
        return json;
    }

    /**
     * Names the SIM's provider by its MCC and MNC; any other gives "UNKNOWN".
     */
    private String getProvidersName() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // getSimOperator gives the SIM's MCC and MNC run together as digits. With no telephony
        // service, or a null operator, the result is UNKNOWN.
        String operator = tm == null ? null : tm.getSimOperator();
        if (operator == null) {
            return "UNKNOWN";
        }
        // Each listed code maps to one of three names, so "46001" gives CHINA_UNICOM; any code not
        // listed gives UNKNOWN.
        switch (operator) {
            case "46000":
            case "46002":
            case "46004":
            case "46007":
            case "46008":
                return "CHINA_MOBILE";
            case "46001":
            case "46006":
            case "46009":
                return "CHINA_UNICOM";
            case "46003":
            case "46005":
            case "46011":
                return "CHINA_TELCOM";
            default:
                return "UNKNOWN";
        }
    }
}
