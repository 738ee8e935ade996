/*
 * Finds optional id SDK classes by name and calls their singletons by reflection, turning every
 * failure into null.
 */
package com.elvano.openid.base;

import android.content.Context;

/**
 * Reaches the id SDKs by name, so that an SDK left out of the build is only missing. Every failure
 * gives null or false.
 */
class Tools {

    static Class<?> classLoading(String className) {
        try {
            return Class.forName(className);
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * True when the Shumei SDK is in the build.
     */
    static boolean hasShumeiSdk() {
        return classLoading("com.ishumei.smantifraud.SmAntiFraud") != null;
    }

    /**
     * The singleton's method(Context); the callers give no argument.
     */
    static Object invokeOaid(Class<?> clz, Context context, String method, Object arg) {
        try {
            Object sdk = clz.getMethod("getInstance").invoke(null);
            // arg is never passed. Only a public method that takes exactly a Context is found, and
            // a thrown exception or a null result both come back as null.
            return clz.getMethod(method, Context.class).invoke(sdk, context);
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * The singleton's method(Context, Boolean isBilibiliChannel) when isInit, else method(Context).
     */
    static Object invokeElvanoId(Class<?> clz, Context context, boolean isBilibiliChannel, boolean isInit, String method) {
        try {
            Object sdk = clz.getMethod("getInstance").invoke(null);
            if (isInit) {
                // getMethod matches exact parameter types, so the SDK method must take a boxed
                // Boolean; a method taking boolean isn't found, and the call gives null.
                return clz.getMethod(method, Context.class, Boolean.class).invoke(sdk, context, isBilibiliChannel);
            }
            return clz.getMethod(method, Context.class).invoke(sdk, context);
        } catch (Throwable e) {
            return null;
        }
    }
}
