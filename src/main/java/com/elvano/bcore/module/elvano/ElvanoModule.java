package com.elvano.bcore.module.elvano;

import android.app.Application;
import android.content.Context;

import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreModule;
import com.elvano.bcore.base.BCoreModuleManager;
import com.elvano.bcore.utils.ClassUtils;

import java.util.Map;

public class ElvanoModule extends BCoreModule {

    ElvanoModule() {
    }

    public static final ElvanoModule getInstance() {
        return InstanceImpl.mInstance;
    }

    @Override
    public String getModuleName() {
        return "elvano";
    }

    @Override
    public String getModuleVersion() {
        return "4.0.0";
    }

    @Override
    public void attachBaseContext(Application app, Context context, String config) {
        BCoreLog.d("attachBaseContext");
        if(!ElvanoHandler.getInstance().init(config)) {
            BCoreLog.w("elvano moudle init failed");
            BCoreModuleManager.getInstance().setModuleForbid("elvano");
        }
    }

    @Override
    public Object callFunction(String funcName, Map<String, Object> values) {
        BCoreLog.d("callFunction");
        // There is no init check here, unlike the tools module, so calls reach ElvanoHandler even
        // after a failed init.
        return ClassUtils.invoke(ElvanoHandler.getInstance(), "elvano", funcName, values);
    }

    /**
     * Holds the ElvanoModule singleton, created when ElvanoModule.getInstance first reads it.
     */
    private static class InstanceImpl {
        static final ElvanoModule mInstance = new ElvanoModule();
    }

    /**
     * Empty class; declares no fields or methods.
     */
    static class Empty {
    }
}
