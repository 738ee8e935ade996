/*
 * Keeps the loaded modules in one insertion-ordered map, with the config module first, and fans
 * every application and activity call out to them in that order. attachBaseContext fills the map
 * once. init then gives each module the activity and the shared listener, which routes a module's
 * result either to the game's listener or to every other module. invoke looks a module up by its
 * config key and calls its callFunction. setModuleForbid removes a module, so no later fan-out or
 * invoke reaches it.
 */
package com.elvano.bcore.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.elvano.android.framework.json.JSONObject;
import com.elvano.bcore.module.config.ConfigModule;
import com.elvano.bcore.utils.ClassUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the modules named in the assets and hands each one the application's and the activity's
 * calls; the game reaches a module's functions through invoke.
 */
public class BCoreModuleManager {
    /**
     * Keyed by the name in the module config, not by getModuleName; insertion order is the order
     * of every fan-out.
     */
    private final Map<String, BCoreModule> mModules = new LinkedHashMap<>();
    private Activity mActivity;
    /**
     * Null until init; until then onModule results, including invoke's -7 answer, go nowhere.
     */
    private OnModuleListener mListener;

    /**
     * Given to every module: onModule reaches the game's listener, onModuleInner the other modules.
     */
    private final OnModuleListener mModuleListener = new OnModuleListener() {
        @Override
        public void onModule(String module, String function, String result) {
            if (mListener != null) {
                mListener.onModule(module, function, result);
            }
        }

        @Override
        public void onModuleInner(String module, String function, String result) {
            // The sender is matched by getModuleName, so every module except the one that reported
            // gets the result: a result from "stats" reaches "tools" and "config" but not "stats".
            for (BCoreModule item : modules()) {
                if (!item.getModuleName().equals(module)) {
                    item.onModuleCallback(function, result);
                }
            }
        }
    };

    public static BCoreModuleManager getInstance() {
        return InstanceImpl.mInstance;
    }

    BCoreModuleManager() {
    }

    /**
     * From Application.attachBaseContext: reads bcore_config.json and bcore_module_config.json,
     * loads each module's class, the config module first, and hands it its entry. A class that
     * isn't there is skipped. Runs once.
     */
    public void attachBaseContext(Application application, Context base) {
        // The map itself is the guard: once any module has been loaded, a second call returns at
        // once.
        if (!mModules.isEmpty()) {
            return;
        }
        Map<String, JSONObject> configs = ConfigModule.getInstance().initConfigFile(base);
        List<String> names = new ArrayList<>(configs.keySet());
        // remove is true only when there is a config entry; moving that entry to the front makes
        // the config module load and get attachBaseContext before every other module.
        if (names.remove("config")) {
            names.add(0, "config");
        }
        for (String name : names) {
            JSONObject config = configs.get(name);
            BCoreModule module = ClassUtils.classLoading(config.getString("class"));
            if (module == null) {
                BCoreLog.w("module " + name + " not loaded");
                continue;
            }
            mModules.put(name, module);
            // Each module gets only its own entry, turned back into JSON text.
            module.attachBaseContext(application, base, config.toJSONString());
        }
        // Runs last, so every module's attachBaseContext has run before the url type is read.
        BCoreUrls.getInstance().init();
    }

    public void appOnCreate(Context context) {
        for (BCoreModule module : modules()) {
            module.appOnCreate(context);
        }
    }

    public void init(Activity activity, Map<String, String> config, OnModuleListener listener) {
        mActivity = activity;
        mListener = listener;
        for (BCoreModule module : modules()) {
            // Every module gets the same game config map and the manager's listener, not the
            // game's own, so its results pass through the routing above.
            module.init(activity, config, mModuleListener);
        }
    }

    /**
     * The module's answer; a module that isn't loaded answers the listener with code -7.
     */
    public Object invoke(String module, String function, Map<String, Object> values) {
        BCoreLog.d("invoke: " + module + "." + function);
        BCoreModule target = mModules.get(module);
        if (target == null) {
            JSONObject json = new JSONObject();
            json.put("code", -7);
            json.put("msg", "no such module: " + module);
            // For module "pay" this sends {"code":-7,"msg":"no such module: pay"} to the game, and
            // the caller also gets null back.
            mModuleListener.onModule(module, function, json.toJSONString());
            return null;
        }
        return target.callFunction(function, values);
    }

    /**
     * Drops a module whose setup failed; later calls no longer reach it.
     */
    public void setModuleForbid(String module) {
        BCoreLog.w("module " + module + " forbidden");
        // A fan-out already under way still reaches the removed module, because it loops over a
        // copy taken before the removal.
        mModules.remove(module);
    }

    public OnModuleListener getModuleListener() {
        return mModuleListener;
    }

    public Activity getActivity() {
        return mActivity;
    }

    /**
     * The loaded modules with their versions, e.g. config(1.0.0)|tools(1.0.14).
     */
    public String getSdkVersion() {
        StringBuilder version = new StringBuilder();
        for (BCoreModule module : modules()) {
            // The separator goes before every entry except the first; with no modules the result
            // is "".
            version.append(version.length() == 0 ? "" : "|")
                    .append(module.getModuleName()).append('(').append(module.getModuleVersion()).append(')');
        }
        return version.toString();
    }

    public void resetActivity(Activity activity) {
        // Kept here too, so the manager's getActivity follows the new activity.
        mActivity = activity;
        for (BCoreModule module : modules()) {
            module.resetActivity(activity);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (BCoreModule module : modules()) {
            module.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onResume() {
        for (BCoreModule module : modules()) {
            module.onResume();
        }
    }

    public void onPause() {
        for (BCoreModule module : modules()) {
            module.onPause();
        }
    }

    public void onStart() {
        for (BCoreModule module : modules()) {
            module.onStart();
        }
    }

    public void onStop() {
        for (BCoreModule module : modules()) {
            module.onStop();
        }
    }

    public void onRestart() {
        for (BCoreModule module : modules()) {
            module.onRestart();
        }
    }

    public void onDestroy() {
        for (BCoreModule module : modules()) {
            module.onDestroy();
        }
    }

    public void onNewIntent(Intent intent) {
        for (BCoreModule module : modules()) {
            module.onNewIntent(intent);
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        for (BCoreModule module : modules()) {
            module.onConfigurationChanged(newConfig);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (BCoreModule module : modules()) {
            module.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        for (BCoreModule module : modules()) {
            module.onSaveInstanceState(outState);
        }
    }

    /**
     * A copy, so a module may be dropped while the others are called.
     */
    private List<BCoreModule> modules() {
        // Iterating the map itself while setModuleForbid removes an entry would throw
        // ConcurrentModificationException; each call takes a fresh copy, so a removal shows from
        // the next call on.
        return new ArrayList<>(mModules.values());
    }

    /**
     * Holds the instance, which class initialisation creates once, on the first getInstance.
     */
    private static class InstanceImpl {
        private static final BCoreModuleManager mInstance = new BCoreModuleManager();
    }
}
