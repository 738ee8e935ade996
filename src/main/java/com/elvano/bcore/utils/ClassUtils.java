/*
 * Loads classes by name through reflection and calls methods on them, which is how modules are
 * found as singletons and how function calls are forwarded by name. getInstance and the
 * single-argument classLoading call a public static no-argument getInstance on the named class.
 * The two-argument classLoading builds a fresh object through a public no-argument constructor,
 * and invoke calls a public method that takes a Map. The loaders and invoke log failures and
 * return null rather than throwing the checked reflection exceptions. invoke also reports its
 * failures to the module listener through the shared mInvokeJson.
 */
package com.elvano.bcore.utils;

import android.text.TextUtils;
import android.util.Log;

import com.elvano.android.framework.json.JSONObject;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreModule;
import com.elvano.bcore.base.BCoreModuleManager;
import com.elvano.bcore.base.OnModuleListener;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public class ClassUtils {
    /**
     * Shared by all invoke calls and never cleared; each failure overwrites code and msg, and the
     * listener receives its text at that moment.
     */
    private static JSONObject mInvokeJson = new JSONObject();

    /**
     * The type argument only appears in the log message; it does not check what the object is.
     */
    public static <T> T getInstance(String className, Class<T> type) {
        BCoreLog.d("getInstance start: " + className + ", " + type);
        if(TextUtils.isEmpty(className)) {
            BCoreLog.w(className + " className is empty, failed");
            return null;
        } else {
            Class clazz = null;

            try {
                // Single-argument Class.forName also initialises the class, running its static
                // initialisers.
                clazz = Class.forName(className);
            } catch (ClassNotFoundException e) {
                BCoreLog.w(className + " ClassNotFoundException, failed");
                BCoreLog.v(Log.getStackTraceString(e));
                return null;
            }

            Method method = null;

            try {
                method = clazz.getMethod("getInstance");
            } catch (NoSuchMethodException e) {
                BCoreLog.w(className + " getInstance NoSuchMethodException, failed");
                BCoreLog.v(Log.getStackTraceString(e));
                return null;
            }

            Object instance = null;

            try {
                // For a static method the receiver argument is ignored, so passing the Class
                // object works.
                instance = method.invoke(clazz);
                BCoreLog.d("getInstance success");
            } catch (IllegalAccessException e) {
                BCoreLog.w(className + " getInstance IllegalAccessException, failed");
                BCoreLog.v(Log.getStackTraceString(e));
            } catch (IllegalArgumentException e) {
                BCoreLog.w(className + " getInstance IllegalArgumentException, failed");
                BCoreLog.v(Log.getStackTraceString(e));
            } catch (InvocationTargetException e) {
                BCoreLog.w(className + " getInstance InvocationTargetException, failed");
                BCoreLog.v(Log.getStackTraceString(e));
            }

            // The cast to T is unchecked, so an object of the wrong type fails with
            // ClassCastException only where the caller uses it; a failed call leaves instance
            // null.
            return instance != null?(T)instance:null;
        }
    }

    /**
     * Calls the public method funcName(Map) on target with values and returns its result, which is
     * null for void methods. On failure the listener, if set, gets moduleName, funcName and a JSON
     * with code -7 and a message; null is returned.
     */
    public static Object invoke(Object target, String moduleName, String funcName, Map<String, Object> values) {
        BCoreLog.d("invoke: " + funcName);
        // A null target returns null without notifying the listener.
        if(target == null) {
            BCoreLog.w("clz is null, failed");
            return null;
        } else {
            try {
                // The parameter type must be exactly Map and the method public, possibly
                // inherited; a method taking HashMap is not found.
                Method method = target.getClass().getMethod(funcName, Map.class);
                if(method != null) {
                    BCoreLog.d("invoke success");
                    // Exceptions thrown inside the target method arrive as
                    // InvocationTargetException below, whose stack trace goes into msg.
                    return method.invoke(target, values);
                } else {
                    mInvokeJson.put("code", -7);
                    mInvokeJson.put("msg", "method is null");
                    BCoreLog.w("method is null");
                }
            } catch (NoSuchMethodException e) {
                BCoreLog.w(funcName + " NoSuchMethodException, Failed to invoke, ignored");
                BCoreLog.v(Log.getStackTraceString(e));
                mInvokeJson.put("code", -7);
                mInvokeJson.put("msg", "no such funcName, please check funcName is error");
            } catch (IllegalAccessException e) {
                BCoreLog.w(funcName + " IllegalAccessException, Failed to invoke, ignored");
                BCoreLog.v(Log.getStackTraceString(e));
                mInvokeJson.put("code", -7);
                mInvokeJson.put("msg", "IllegalAccessException, Failed to invoke");
            } catch (IllegalArgumentException e) {
                BCoreLog.w(funcName + " IllegalArgumentException, Failed to invoke, ignored");
                BCoreLog.v(Log.getStackTraceString(e));
                mInvokeJson.put("code", -7);
                mInvokeJson.put("msg", "IllegalArgumentException, Failed to invoke");
            } catch (InvocationTargetException e) {
                BCoreLog.w(funcName + " InvocationTargetException, Failed to invoke, ignored");
                BCoreLog.v(Log.getStackTraceString(e));
                mInvokeJson.put("code", -7);
                mInvokeJson.put("msg", "InvocationTargetException, Failed to invoke: " + Log.getStackTraceString(e));
            }

            // Reached only on failure, since success returned above.
            OnModuleListener listener = BCoreModuleManager.getInstance().getModuleListener();
            if(listener != null) {
                listener.onModule(moduleName, funcName, mInvokeJson.toJSONString());
            }

            return null;
        }
    }

    /**
     * Returns the module singleton, or null when the name is empty, the class or its getInstance
     * is missing, or the call fails.
     */
    public static BCoreModule classLoading(String className) {

        BCoreLog.d("classLoading start");
        BCoreLog.v(className);

        if (TextUtils.isEmpty(className)) {
            BCoreLog.w("className is empty, failed");
            return null;
        }

        Class clz = null;

        try {
            clz = Class.forName(className);
        } catch (ClassNotFoundException e) {
            BCoreLog.w(className + " ClassNotFoundException, failed");
            BCoreLog.v(Log.getStackTraceString(e));
            return null;
        }

        Method method = null;

        try {
            // getInstance must be public and take no arguments; ToolsModule and ElvanoModule each
            // declare one.
            method = clz.getMethod("getInstance");
            BCoreLog.d("classLoading success");
        } catch (NoSuchMethodException e) {
            BCoreLog.w(className + " getInstance NoSuchMethodException, failed");
            BCoreLog.v(Log.getStackTraceString(e));
            return null;
        }

        BCoreModule module = null;

        try {
            // This cast is checked; a getInstance returning something other than a BCoreModule
            // throws ClassCastException, which is not caught.
            module = (BCoreModule)method.invoke(clz);
        } catch (IllegalAccessException e) {
            BCoreLog.w(className + " getInstance IllegalAccessException, failed");
            BCoreLog.v(Log.getStackTraceString(e));
        } catch (IllegalArgumentException e) {
            BCoreLog.w(className + " getInstance IllegalArgumentException, failed");
            BCoreLog.v(Log.getStackTraceString(e));
        } catch (InvocationTargetException e) {
            BCoreLog.w(className + " getInstance InvocationTargetException, failed");
            BCoreLog.v(Log.getStackTraceString(e));
        }

        BCoreLog.d("classLoading end");
        return module;
    }

    /**
     * True when the named class exists and is clz or a subclass or implementation of it; a missing
     * class gives false.
     */
    public static boolean checkClass(String className, Class clz) {
        boolean res = false;

        try {
            res = clz.isAssignableFrom(Class.forName(className));
        } catch (ClassNotFoundException e) {
            BCoreLog.w(className + " ClassNotFoundException, Failed to checkClass, ignored");
            BCoreLog.v(Log.getStackTraceString(e));
        }

        return res;
    }

    /**
     * Creates a new object on each call instead of fetching a singleton; the constructor must be
     * public, so ToolsModule and ElvanoModule, whose constructors are package-private, fail here
     * with NoSuchMethodException.
     */
    public static <T> T classLoading(String className, Class<T> type) {


        BCoreLog.d("classLoading: " + className + ", " + type);
        if (TextUtils.isEmpty(className)) {
            BCoreLog.w(className + " className is empty, failed");
            return null;
        }

        Class clz = null;

        try {
            clz = Class.forName(className);
        } catch (ClassNotFoundException e) {
            BCoreLog.w(className + " ClassNotFoundException, this module is failed");
            BCoreLog.v(Log.getStackTraceString(e));
            return null;
        }

        Constructor constructor = null;

        try {
            constructor = clz.getConstructor();
        } catch (NoSuchMethodException e) {
            BCoreLog.w(className + " NoSuchMethodException, Failed to get the constructor");
            BCoreLog.v(Log.getStackTraceString(e));
            return null;
        }

        Object instance = null;

        try {
            // Exceptions from the constructor body arrive as InvocationTargetException and, like
            // the other failures, leave instance null.
            instance = constructor.newInstance();
            BCoreLog.d("classLoading success");
        } catch (InstantiationException e) {
            BCoreLog.w(className + " InstantiationException, Failed to get the instance");
            BCoreLog.v(Log.getStackTraceString(e));
        } catch (IllegalAccessException e) {
            BCoreLog.w(className + " IllegalAccessException, Failed to get the instance");
            BCoreLog.v(Log.getStackTraceString(e));
        } catch (IllegalArgumentException e) {
            BCoreLog.w(className + " IllegalArgumentException, Failed to get the instance");
            BCoreLog.v(Log.getStackTraceString(e));
        } catch (InvocationTargetException e) {
            BCoreLog.w(className + " InvocationTargetException, Failed to get the instance");
            BCoreLog.v(Log.getStackTraceString(e));
        }

        // Unchecked cast as in getInstance; type is used only in the log.
        return instance != null ? (T) instance : null;

    }
}
