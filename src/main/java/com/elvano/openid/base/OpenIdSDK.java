/*
 * Gathers three device identifiers behind one singleton: the OAID through a class loaded by name,
 * an SmAntiFraud device id cached in shared preferences, and the id served by ElvanoSDK through
 * reflection. A true isBilibiliChannel flag turns the OAID path off. The getters return an empty
 * string or "0" instead of throwing when a lookup fails, and getShumeiId only sees a value once
 * initShumeiId's callback has stored one.
 */
package com.elvano.openid.base;

import android.content.Context;
import android.text.TextUtils;

import com.ishumei.smantifraud.SmAntiFraud;
import com.elvano.openid.base.utils.OpenIdSharedPreferences;

import java.util.HashSet;
import java.util.Set;

public class OpenIdSDK {
    public static final String HOST = "https://fp-na-it-acc.fengkongcloud.com";

    public static OpenIdSDK getInstance() {
        return InstanceImpl.mInstance;
    }

    OpenIdSDK() {
    }

    public void initOAID(Context context, boolean isBilibiliChannel) {
        // For the bilibili channel nothing is loaded, and getOaid returns an empty string for it
        // as well.
        if (!isBilibiliChannel) {
            Class<?> msaSdk = Tools.classLoading("com.elvano.analysis.ext.MSANewSdk");
            Tools.invokeOaid(msaSdk, context, "initMSA", null);
        }
    }

    public String getOaid(Context context, boolean isBilibiliChannel) {
        Class<?> msaSdk;
        if (isBilibiliChannel) {
            return "";
        }
        try {
            msaSdk = Tools.classLoading("com.elvano.analysis.ext.MSANewSdk");
            Object obj = Tools.invokeOaid(msaSdk, context, "getOaid", null);
            if (obj == null) {
                obj = "";
            }
            return obj.toString();
        } catch (Throwable e) {
            return "";
        }
    }

    public void initShumeiId(final Context context, String appId) {
        // Setup runs only until an id has been saved: a non-empty stored value skips it entirely.
        if (!TextUtils.isEmpty(OpenIdSharedPreferences.getSaveString(context, "elvano_device_id_sp_name", "shumei_id"))) {
            return;
        }
        try {
            // Checked before any SmAntiFraud class is touched.
            if (Tools.hasShumeiSdk()) {
                SmAntiFraud.SmOption option = new SmAntiFraud.SmOption();
                option.setOrganization("YOUR_ORGANIZATION_ID");
                option.setAppId(appId);
                option.setArea("fjny");
                option.setUrl(HOST + "/v3/profile/android");
                option.setConfUrl(HOST + "/v3/cloudconf");
                // These three fields are excluded from collection.
                Set<String> disabledFields = new HashSet<>();
                disabledFields.add("imei");
                disabledFields.add("apps");
                disabledFields.add("adid");
                option.setNotCollect(disabledFields);
                SmAntiFraud.create(context, option);
                SmAntiFraud.registerServerIdCallback(new SmAntiFraud.IServerSmidCallback() {
                    @Override
                    public void onSuccess(String smId) {
                        // Only non-empty ids are saved; onError stores nothing, so a later call
                        // repeats the setup.
                        if (!TextUtils.isEmpty(smId)) {
                            OpenIdSharedPreferences.createSaveString(context, "elvano_device_id_sp_name", "shumei_id", smId);
                        }
                    }

                    @Override
                    public void onError(int errorCode) {

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getShumeiId(Context context) {
        // Starts at "0", so a read that throws or gives an empty value still returns "0".
        String deviceId = "0";
        try {
            deviceId = OpenIdSharedPreferences.getSaveString(context, "elvano_device_id_sp_name", "shumei_id");
        } catch (Throwable e) {
            e.getMessage();
        }
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        return "0";
    }

    public void initElvanoId(Context context, boolean isBilibiliChannel) {
        Class<?> elvanoSdk = Tools.classLoading("com.elvano.openid.base.ElvanoSDK");
        // Invokes ElvanoSDK.initYZID by name, passing the channel flag.
        Tools.invokeElvanoId(elvanoSdk, context, isBilibiliChannel, true, "initYZID");
    }

    public String getElvanoId(Context context) {
        String result = "";
        try {
            Class<?> elvanoSdk = Tools.classLoading("com.elvano.openid.base.ElvanoSDK");
            Object obj = Tools.invokeElvanoId(elvanoSdk, context, false, false, "getElvanoId");
            // A null result or any failure leaves the empty string.
            if (obj != null) {
                result = obj.toString();
            }
        } catch (Throwable ee) {

        }
        return result;
    }

    private static class InstanceImpl {
        public static final OpenIdSDK mInstance = new OpenIdSDK();

    }

}
