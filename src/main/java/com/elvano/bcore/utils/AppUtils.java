/*
 * Reads asset files and collects device and channel details into strings. The three static fields
 * cache results: once a non-empty value is stored, later calls return it without reading assets or
 * querying the device again. The no-argument variants fall back to the activity held by
 * BCoreModuleManager. A null context skips the work and returns whatever is cached, which may be
 * empty or null.
 */
package com.elvano.bcore.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.elvano.android.framework.json.JSONObject;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreModuleManager;
import com.elvano.bcore.module.config.ConfigVersion;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AppUtils {
    /**
     * Starts empty rather than null, so getChannelId returns an empty string when asked with no
     * context before loading.
     */
    private static String mChannelId = "";
    private static String mCollectionInfo;
    private static String mDeviceInfo;

    public static String readFileToString(Context context, String fileName) {
        BCoreLog.d("read file start");
        BCoreLog.v(fileName);
        // Lines are concatenated without line separators.
        StringBuffer result = new StringBuffer();
        InputStream is = null;
        InputStreamReader isr = null;
        BufferedReader reader = null;

        try {
            is = context.getAssets().open(fileName);
            isr = new InputStreamReader(is, "UTF-8");
            reader = new BufferedReader(isr);

            // The first line is appended up front, then further lines are read while the reader
            // reports data ready; the update step appends an empty string and so does nothing.
            for(result.append(StringUtil.toString(reader.readLine())); reader.ready(); result.append("")) {
                String line = reader.readLine();
                if(line != null) {
                    result.append(line);
                }
            }

            reader.close();
            is.close();
        } catch (IOException e) {
            BCoreLog.w("read config " + fileName + " IOException");
        } catch (Exception e) {
            BCoreLog.w("read config " + fileName + " Exception: " + e.getMessage());
        }

        BCoreLog.d("read file result: " + result.toString());
        return result.toString();
    }

    public static String getChannelId() {
        return getChannelId(BCoreModuleManager.getInstance().getActivity());
    }

    public static String getChannelId(Context context) {
        BCoreLog.d("getChannelId start");

        // A loaded id is never re-read; the fallback 0 is non-empty too, so a missing file is
        // tried only once.
        if(!TextUtils.isEmpty(mChannelId) || context == null) {
            return mChannelId;
        } else {
            try {
                InputStreamReader inputStreamReader = new InputStreamReader(context.getAssets().open("yz_cps"));
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                // Only the first line of the yz_cps asset is used as the channel id.
                mChannelId = bufferedReader.readLine();
                if(TextUtils.isEmpty(mChannelId)) {
                    mChannelId = "0";
                }

                bufferedReader.close();
                inputStreamReader.close();
            } catch (Exception e) {
                mChannelId = "0";
            }

            BCoreLog.v(mChannelId);
            BCoreLog.d("getChannelId end: " + mChannelId);
            return mChannelId;
        }
    }

    public static String getCollectingData() {
        return getCollectingData(BCoreModuleManager.getInstance().getActivity());
    }

    public static String getCollectingData(Context context) {
        BCoreLog.d("getCollectingData start");
        if(!TextUtils.isEmpty(mCollectionInfo) || context == null) {
            return mCollectionInfo;
        }

        JSONObject json = new JSONObject();
        json.put("idfa", DeviceUtil.getDeviceIdImei(context));
        // The idfv entry holds the channel id, fetched through the no-argument overload and so
        // through the manager's activity unless already cached.
        json.put("idfv", getChannelId());
        json.put("device_name", DeviceUtil.getDivaceName());
        json.put("device_type", DeviceUtil.getModel());
        json.put("os_version", DeviceUtil.getAndroidVerion());
        json.put("bundle_id", context.getPackageName());
        json.put("operator", DeviceUtil.getNetOperator(context));
        json.put("language", DeviceUtil.getLanguage());
        json.put("network", DeviceUtil.getNetworkType(context));
        // Cached as JSON text, so the device values read here stay fixed for the rest of the
        // process.
        mCollectionInfo = json.toJSONString();
        BCoreLog.v(mCollectionInfo);
        BCoreLog.d("getCollectingData end");
        return mCollectionInfo;
    }

    public static String getDeviceData() {
        return getDeviceData(BCoreModuleManager.getInstance().getActivity());
    }

    public static String getDeviceData(Context context) {
        BCoreLog.d("getDeviceData start");
        // Same caching rule as getCollectingData, with mDeviceInfo starting as null.
        if(!TextUtils.isEmpty(mDeviceInfo) || context == null) {
            return mDeviceInfo;
        } else {
            JSONObject json = new JSONObject();
            json.put("device_id", DeviceUtil.getDeviceId(context));
            json.put("sdk_version", BCoreModuleManager.getInstance().getSdkVersion());
            json.put("login_version", ConfigVersion.getInstance().getThirdLoginVersion());
            json.put("pay_version", ConfigVersion.getInstance().getThirdPayVersion());
            json.put("plugin_version", ConfigVersion.getInstance().getPluginVersion());
            json.put("framework_version", ConfigVersion.getInstance().getFrameVersion());
            json.put("mobile", DeviceUtil.getPhoneNumber(context));
            json.put("os", "android");
            json.put("osversion", Build.VERSION.RELEASE);
            json.put("screen_resolution", DeviceUtil.getResolution(context));
            json.put("network", DeviceUtil.getNetworkType(context));
            json.put("network_operators", DeviceUtil.getNetOperator(context));
            json.put("phone_model", DeviceUtil.getModel());
            mDeviceInfo = json.toString();
            BCoreLog.v(mDeviceInfo);
            BCoreLog.d("getDeviceData end");
            return mDeviceInfo;
        }
    }
}
