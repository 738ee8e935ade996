/*
 * Static facade over BCoreModuleManager for the host game. The application calls attachBaseContext
 * and then appOnCreate. The activity then calls init with a listener, after which invoke reaches a
 * module's function by name. The activity also relays each of its lifecycle callbacks through the
 * lifecycle object. Every call goes to the manager singleton, so this class keeps no state of its
 * own.
 */
package com.mellerel.openapi;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.elvano.bcore.base.BCoreModuleManager;
import com.elvano.bcore.base.OnModuleListener;

import java.util.HashMap;
import java.util.Map;

/**
 * The game's door to the SDK's modules: boots the module manager, calls a module's function and
 * carries the activity's lifecycle to every module.
 */
public final class MelleRel {
    /**
     * One shared object grouping the lifecycle relays.
     */
    public static final Lifecycle lifecycle = new Lifecycle();

    /**
     * Private constructor: only the static members are used.
     */
    private MelleRel() {
    }

    /**
     * From Application.attachBaseContext: loads the modules of the assets.
     */
    public static void attachBaseContext(Application app, Context base) {
        BCoreModuleManager.getInstance().attachBaseContext(app, base);
    }

    public static void appOnCreate(Context app) {
        BCoreModuleManager.getInstance().appOnCreate(app);
    }

    /**
     * Starts every module on the activity; their results reach the listener.
     */
    public static void init(Activity activity, final OnMelleRelListener listener) {
        // Passes an empty parameter map. Only onModule results reach the game's listener;
        // onModuleInner results are dropped here.
        BCoreModuleManager.getInstance().init(activity, new HashMap<String, String>(), new OnModuleListener() {
            @Override
            public void onModule(String module, String function, String result) {
                listener.onModule(module, function, result);
            }

            @Override
            public void onModuleInner(String module, String function, String result) {
            }
        });
    }

    public static Object invoke(String module, String fn, Map<String, Object> params) {
        // Returns whatever the module function yields, unchanged.
        return BCoreModuleManager.getInstance().invoke(module, fn, params);
    }

    public static final class Lifecycle {
        /**
         * Package-private, so MelleRel.lifecycle stays the only instance.
         */
        Lifecycle() {
        }

        /**
         * Each method relays the activity callback of the same name with unchanged arguments. The
         * activity must call them from its own overrides, or the modules never see the event.
         */
        public void onStart() {
            BCoreModuleManager.getInstance().onStart();
        }

        public void onResume() {
            BCoreModuleManager.getInstance().onResume();
        }

        public void onPause() {
            BCoreModuleManager.getInstance().onPause();
        }

        public void onStop() {
            BCoreModuleManager.getInstance().onStop();
        }

        public void onRestart() {
            BCoreModuleManager.getInstance().onRestart();
        }

        public void onDestroy() {
            BCoreModuleManager.getInstance().onDestroy();
        }

        public void onNewIntent(Intent intent) {
            BCoreModuleManager.getInstance().onNewIntent(intent);
        }

        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            BCoreModuleManager.getInstance().onActivityResult(requestCode, resultCode, data);
        }

        public void onSaveInstanceState(Bundle outState) {
            BCoreModuleManager.getInstance().onSaveInstanceState(outState);
        }

        public void onConfigurationChanged(Configuration newConfig) {
            BCoreModuleManager.getInstance().onConfigurationChanged(newConfig);
        }

        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            BCoreModuleManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
