/*
 * Connects the platform layer to the host module framework as a single shared instance. Lifecycle
 * calls, activity results, permission results and module callbacks from the host are logged and
 * handed on to PlatformHandler. callFunction looks a function name up by reflection and runs it
 * either on PlatformHandler or on the object PlatformHandler returns for that name. Results travel
 * back to the registered listener on the activity's UI thread. moduleCallback goes through a
 * background handler thread that init creates, so init must run before it is used, and it waits on
 * the resumed flag that onPause and onResume set.
 */
package com.mellerel.bcore.platform;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.widget.Toast;

import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreModule;
import com.elvano.bcore.base.BCoreUrls;
import com.elvano.bcore.base.OnModuleListener;
import com.elvano.bcore.utils.ClassUtils;

import java.lang.reflect.Method;
import java.util.Map;

public class PlatformModule extends BCoreModule {

    /**
     * Posts to the "platformcallback" HandlerThread started in init; it stays null until init has
     * run.
     */
    private Handler mHandler;

    public static final PlatformModule getInstance() {
        return InstanceImpl.mInstance;
    }

    @Override
    public void init(Activity activity, Map<String, String> config, OnModuleListener onModuleListener) {
        // The superclass init runs first, so the activity and listener are stored before the
        // handler thread starts and PlatformHandler is set up.
        super.init(activity, config, onModuleListener);
        BCoreLog.d("init");
        // When BCoreUrls reports a URL type other than 0, a short toast shows the first URL it
        // will use.
        if (BCoreUrls.getInstance().mUrlType != 0) {
            Toast.makeText(activity, "当前网络受到控制,首先链接为：" + BCoreUrls.getInstance().getFirstUrl(), Toast.LENGTH_SHORT).show();
        }
        HandlerThread callbackThread = new HandlerThread("platformcallback");
        callbackThread.start();
        mHandler = new Handler(callbackThread.getLooper());
        // closeLogo gets the raw config map before PlatformHandler.init receives the activity.
        PlatformHandler.getInstance().closeLogo(config);
        PlatformHandler.getInstance().init(activity);
    }

    @Override
    public String getModuleName() {
        return "platform";
    }

    @Override
    public String getModuleVersion() {
        return "4.5.4";
    }

    @Override
    public void attachBaseContext(Application app,Context base, String confPath) {
        BCoreLog.d("attachBaseContext");
        PlatformHandler.getInstance().attachBaseContext(base, confPath);
    }

    @Override
    public void appOnCreate(Context app) {
        BCoreLog.d("applicationOnCreate");
        PlatformHandler.getInstance().appOnCreate(app.getApplicationContext());
    }

    @Override
    public Object callFunction(String function, Map<String, Object> params) {
        BCoreLog.d("callFunction");
        if (!isInit()) {
            BCoreLog.w("platform module uninit, please init");
            return null;
        }

        Object funcObj = null;
        boolean declaredOnHandler = false;
        // getDeclaredMethods lists only methods declared on PlatformHandler's own class, not
        // inherited ones, and the match is by name alone, so any overload counts.
        Method[] methods = PlatformHandler.getInstance().getClass().getDeclaredMethods();
        for (Method method : methods) {
            if (method.getName().equals(function)) {
                declaredOnHandler = true;
                break;
            }
        }
        // For example, if "login" is declared on PlatformHandler, the handler itself is the
        // target; otherwise getFuncClass("login") decides which object receives the call.
        if (declaredOnHandler) {
            funcObj = PlatformHandler.getInstance();
        } else {
            funcObj = PlatformHandler.getInstance().getFuncClass(function);
        }
        return ClassUtils.invoke(funcObj, "platform", function, params);
    }

    /**
     * Returns true once the callback is queued, even if it is later dropped because the activity
     * is gone. It returns false only when no listener is set.
     */
    public boolean moduleCallback(final String name, final String result) {
        BCoreLog.d("moduleCallback: " + name + ", " + result);
        if (mModuleListener == null) {
            BCoreLog.w("modulelistener is null, callback failed");
            return false;
        } else {
            // The first check runs 150 ms after posting. While paused, the loop sleeps 150 ms per
            // check, so a pause of about one second means roughly seven extra checks before
            // delivery.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // wait while the activity is paused, give up if it is gone
                    while (!resumed) {
                        final Activity act = PlatformModule.getInstance().getActivity();
                        if (act != null && !act.isFinishing()) {
                            try {
                                Thread.sleep(150);
                            } catch (InterruptedException ignored) {
                            }
                        } else {
                            // The callback is dropped without notice when the activity is null or
                            // finishing while the app waits to resume.
                            return;
                        }
                    }

                    // The activity is read again after the wait, because resetActivity may have
                    // replaced it in the meantime.
                    final Activity act = PlatformModule.getInstance().getActivity();
                    if (act != null && !act.isFinishing()) {
                        act.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                BCoreLog.v("callback: " + name + ", " + result);
                                mModuleListener.onModule("platform", name, result);
                            }
                        });
                    }
                }
            }, 150);
        }
        return true;
    }

    /**
     * True until onPause runs. onPause and onResume write it, and the handler thread reads it, so it
     * is volatile.
     */
    volatile boolean resumed = true;

    /**
     * Delivers at once, whatever the resumed state. It returns true only when a listener exists
     * and a live, non-finishing activity took the post.
     */
    public boolean moduleCallbackNoDelay(final String name, final String result) {
        BCoreLog.d("moduleCallback: " + name + ", " + result);
        if (mModuleListener == null) {
            BCoreLog.w("modulelistener is null, callback failed");
            return false;
        } else {
            Activity activity = getInstance().getActivity();
            if (activity != null && !activity.isFinishing()) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        BCoreLog.v("callback: " + name + ", " + result);
                        mModuleListener.onModule("platform", name, result);
                    }
                });
                return true;
            }
        }
        return false;
    }

    @Override
    public void onModuleCallback(String name, String result) {
        // The superclass handles the callback first, then PlatformHandler sees the same name and
        // result.
        super.onModuleCallback(name, result);
        PlatformHandler.getInstance().onModuleCallback(name, result);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        BCoreLog.d("onActivityResult");
        PlatformHandler.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        BCoreLog.d("onResume");
        // Setting this before forwarding lets a moduleCallback waiting in its sleep loop deliver
        // on its next 150 ms check.
        resumed = true;
        PlatformHandler.getInstance().onResume();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        BCoreLog.d("onConfigurationChanged");
        PlatformHandler.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public void onNewIntent(Intent intent) {
        BCoreLog.d("onNewIntent");
        PlatformHandler.getInstance().onNewIntent(intent);
    }

    @Override
    public void onDestroy() {
        BCoreLog.d("onDestroy");
        PlatformHandler.getInstance().onDestroy();
    }

    @Override
    public void onPause() {
        BCoreLog.d("onPause");
        // From here on, moduleCallback keeps its pending results waiting until onResume sets the
        // flag back.
        resumed = false;
        PlatformHandler.getInstance().onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        BCoreLog.d("onRequestPermissionsResult");
        PlatformHandler.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onRestart() {
        BCoreLog.d("onRestart");
        PlatformHandler.getInstance().onRestart();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        BCoreLog.d("onSaveInstanceState");
        PlatformHandler.getInstance().onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        BCoreLog.d("onStart");
        PlatformHandler.getInstance().onStart();
    }

    @Override
    public void onStop() {
        BCoreLog.d("onStop");
        PlatformHandler.getInstance().onStop();
    }

    @Override
    public void resetActivity(Activity activity) {
        // The superclass stores the new activity, which the callback paths read through
        // getActivity.
        super.resetActivity(activity);
        PlatformHandler.getInstance().resetActivity(activity);
    }

    /**
     * Package-private, so outside code gets the module through getInstance.
     */
    PlatformModule() {

    }

    /**
     * Works like moduleCallbackNoDelay, but calls the listener's onModuleInner and returns
     * nothing, so the caller cannot tell whether the result was delivered.
     */
    public void onModuleinner(final String name, final String result) {
        BCoreLog.d("moduleCallback: " + name + ", " + result);
        if (mModuleListener == null) {
            BCoreLog.w("modulelistener is null, callback failed");
        } else {
            Activity activity = getInstance().getActivity();
            if (activity != null && !activity.isFinishing()) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        BCoreLog.v("callback: " + name + ", " + result);
                        mModuleListener.onModuleInner("platform", name, result);
                    }
                });
            }
        }
    }

    /**
     * The instance is created once, when getInstance first touches this holder class.
     */
    private static class InstanceImpl {
        static final PlatformModule mInstance = new PlatformModule();
    }
}
