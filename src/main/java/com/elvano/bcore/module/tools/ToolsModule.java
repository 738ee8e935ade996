/*
 * Registers the tools module with the base framework and forwards its named function calls by
 * reflection to the ToolsHandler singleton, only after the module has been initialised.
 */
package com.elvano.bcore.module.tools;

import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreModule;
import com.elvano.bcore.utils.ClassUtils;

import java.util.Map;

public class ToolsModule extends BCoreModule {

    ToolsModule() {
    }

    public static final ToolsModule getInstance() {
        return InstanceImpl.mInstance;
    }

    @Override
    public String getModuleName() {
        return "tools";
    }

    @Override
    public String getModuleVersion() {
        return "1.0.14";
    }

    @Override
    public Object callFunction(String funcName, Map<String, Object> values) {
        BCoreLog.d("callFunction");
        // isInit comes from BCoreModule; until it is true every call is logged and answered with
        // null, and ToolsHandler is not touched.
        if(this.isInit()) {
            return ClassUtils.invoke(ToolsHandler.getInstance(), "tools", funcName, values);
        } else {
            BCoreLog.w("tool module uninit, please init");
            return null;
        }
    }

    /**
     * Holds the ToolsModule singleton, created when ToolsModule.getInstance first reads it.
     */
    private static class InstanceImpl {
        static final ToolsModule mInstance = new ToolsModule();
    }
}
