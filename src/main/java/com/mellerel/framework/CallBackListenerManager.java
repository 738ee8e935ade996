/*
 * Singleton adapter that forwards each result of the old plug-in API (init, version check, login,
 * logout, pay, exit) to the PlatformCallback singleton. Only the method name changes; message,
 * code and type arrive unchanged.
 */
package com.mellerel.framework;

import com.mellerel.bcore.platform.PlatformCallback;

/**
 * The old plug-in API's results, handed on to PlatformCallback.
 */
public class CallBackListenerManager {

    public static CallBackListenerManager getInstance() {
        return InstanceImpl.mInstance;
    }

    /**
     * Package-private, so code outside the package goes through getInstance.
     */
    CallBackListenerManager() {
    }

    public void callPlatformInitResult(String msg, int code) {
        PlatformCallback.getInstance().initResult(msg, code);
    }

    public void callCheckVersionResult(String msg, int code, int type) {
        PlatformCallback.getInstance().checkVersionResult(msg, code, type);
    }

    public void callLoginResult(String msg, int code) {
        PlatformCallback.getInstance().loginResult(msg, code);
    }

    public void callLogoutResult(String msg, int code, int type) {
        PlatformCallback.getInstance().logoutResult(msg, code, type);
    }

    public void callPayResult(String msg, int code) {
        PlatformCallback.getInstance().payResult(msg, code);
    }

    public void callExitGameResult(String msg, int code) {
        PlatformCallback.getInstance().exitResult(msg, code);
    }

    /**
     * Holder class: the instance is built when getInstance first touches it, and class
     * initialisation makes that happen once.
     */
    private static class InstanceImpl {
        private static final CallBackListenerManager mInstance = new CallBackListenerManager();
    }
}
