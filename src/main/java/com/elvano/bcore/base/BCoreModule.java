/*
 * Base class of an SDK module. The manager calls attachBaseContext, then appOnCreate, then init,
 * and after that forwards the activity's lifecycle calls. The game reaches callFunction through
 * the manager's invoke. init keeps the activity and listener that subclasses read back later.
 */
package com.elvano.bcore.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.Map;

/**
 * One module of the SDK, loaded by BCoreModuleManager from bcore_module_config.json. Every hook
 * does nothing unless the module overrides it.
 */
public abstract class BCoreModule {
    private Activity mActivity;
    /**
     * Stays false until the base init runs; a subclass that overrides init without calling super
     * keeps it false and gets a null activity.
     */
    private boolean mInit;
    /**
     * The manager's shared listener: onModule answers the game, and onModuleInner reaches the
     * other modules.
     */
    protected OnModuleListener mModuleListener;

    public abstract String getModuleName();

    public abstract String getModuleVersion();

    /**
     * config is this module's entry of bcore_module_config.json, as JSON text.
     */
    public void attachBaseContext(Application application, Context context, String config) {
    }

    public void appOnCreate(Context context) {
    }

    public void init(Activity activity, Map<String, String> config, OnModuleListener listener) {
        mActivity = activity;
        mModuleListener = listener;
        mInit = true;
    }

    public boolean isInit() {
        return mInit;
    }

    public Activity getActivity() {
        return mActivity;
    }

    /**
     * Only swaps the activity; the listener and the init flag stay as they are.
     */
    public void resetActivity(Activity activity) {
        mActivity = activity;
    }

    /**
     * The default answers null for every function, so invoke returns null for a module that
     * overrides nothing.
     */
    public Object callFunction(String function, Map<String, Object> values) {
        return null;
    }

    /**
     * A result that another module passed on through onModuleInner.
     */
    public void onModuleCallback(String function, String result) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onRestart() {
    }

    public void onDestroy() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }
}
