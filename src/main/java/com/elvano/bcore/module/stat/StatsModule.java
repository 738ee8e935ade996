/*
 * Entry point of the stats module: it names itself "stats", version 1.0.0, and hands every
 * function call to the StatsInternal singleton.
 */
package com.elvano.bcore.module.stat;

import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreModule;
import com.elvano.bcore.utils.ClassUtils;

import java.util.Map;

/**
 * Module "stats": its functions are StatsInternal's public fn(Map) methods.
 */
public class StatsModule extends BCoreModule {

    StatsModule() {
    }

    public static StatsModule getInstance() {
        return InstanceImpl.mInstance;
    }

    @Override
    public String getModuleName() {
        return "stats";
    }

    @Override
    public String getModuleVersion() {
        return "1.0.0";
    }

    @Override
    public Object callFunction(String function, Map<String, Object> values) {
        BCoreLog.d("callFunction");
        // The call goes by function name, so a new function needs only a public method on
        // StatsInternal that takes the Map.
        return ClassUtils.invoke(StatsInternal.getInstance(), "stats", function, values);
    }

    private static class InstanceImpl {
        private static final StatsModule mInstance = new StatsModule();
    }
}
