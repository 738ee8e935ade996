/*
 * Singleton giving access to the platform's current Activity and to the per-country pay-function
 * settings held by PlatformHandler. The nested InstanceImpl holder creates the single instance
 * when getInstance first reads it.
 */
package com.mellerel.framework.platform;

import android.app.Activity;

import com.mellerel.bcore.platform.PlatformHandler;
import com.mellerel.bcore.platform.PlatformModule;
import com.elvano.android.framework.JsonUtils;

import org.json.JSONObject;

public class MelleRelPlatformManager {

    public static MelleRelPlatformManager getInstance() {
        return InstanceImpl.mInstance;
    }

    public Activity getActivity() {
        return PlatformModule.getInstance().getActivity();
    }

    /**
     * Turns the boolean from getPayFunc into 1 when enabled and 0 otherwise.
     */
    public int getKeyFromPayFuncList(String key, String country) {
        boolean result = PlatformHandler.getInstance().getPayFunc(key, country);

        return result ? 1 : 0;
    }

    /**
     * The config is handed over as its JSON text, re-parsed by JsonUtils; a null config passes
     * null to parseObject.
     */
    public void setPayFuncList(String country, JSONObject paysConfig) {
        PlatformHandler.getInstance()
                .setPayFuncList(country, JsonUtils.parseObject(paysConfig == null ? null : paysConfig.toString()));
    }

    MelleRelPlatformManager() {}

    static class InstanceImpl {
        static final MelleRelPlatformManager mInstance = new MelleRelPlatformManager();
    }
}
