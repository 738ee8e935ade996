/*
 * Plugs the config handler into the BCore module system under the name "config". Lifecycle calls
 * and function calls are forwarded to the ConfigHandler singleton, so the module keeps no state of
 * its own.
 */
package com.elvano.bcore.module.config;

import android.app.Application;
import android.content.Context;

import com.elvano.android.framework.json.JSONObject;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreModule;
import com.elvano.bcore.utils.ClassUtils;

import java.util.Map;

public class ConfigModule extends BCoreModule {
    public static ConfigModule getInstance() {
        return InstanceImpl.mInstance;
    }

    ConfigModule() {
    }

    @Override
    public String getModuleName() {
        return "config";
    }

    @Override
    public String getModuleVersion() {
        return "1.0.0";
    }

    @Override
    public void attachBaseContext(Application application, Context context, String extra) {
        BCoreLog.d("attachBaseContext");
        ConfigHandler.getInstance().attachBaseContext(extra);
    }

    @Override
    public Object callFunction(String function, Map<String, Object> extra) {
        BCoreLog.d("callFunction");
        return ClassUtils.invoke(ConfigHandler.getInstance(), "config", function, extra);
    }

    public Map<String, JSONObject> initConfigFile(Context context) {
        return ConfigHandler.getInstance().initConfigFile(context);
    }

    private static class InstanceImpl {

        private static final ConfigModule mInstance = new ConfigModule();

        private InstanceImpl() {
        }
    }
}
