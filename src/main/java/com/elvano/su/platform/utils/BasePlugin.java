/*
 * Default for a channel plug-in. Each hook writes its name to the SDK log, so a plug-in that
 * overrides nothing still leaves a trace of every call made to it. Most of the game-side hooks
 * also carry the game data, which this class never reads.
 */
package com.elvano.su.platform.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.elvano.bcore.base.BCoreLog;
import com.mellerel.framework.data.GameData;

/**
 * A channel plug-in of the old API, which takes the game data on most calls. Every method here
 * only logs its name; a plug-in overrides those its channel needs.
 */
public abstract class BasePlugin {
    /**
     * Static and not final, so every plug-in class shares one value; assigning it in one plug-in
     * changes it for all of them.
     */
    protected static String TAG = "BasePlugin";

    public void applicationOnCreate(Context context) {
        BCoreLog.d("applicationOnCreate");
    }

    public void attachBaseContext(Context context) {
        BCoreLog.d("attachBaseContext");
    }

    public void init(Activity activity) {
        BCoreLog.d("init");
    }

    public void setActivity(Activity activity) {
        // Only logs; a plug-in that needs the current activity must override this and keep the
        // activity itself.
        BCoreLog.d("setActivity");
    }

    public void checkVersion() {
        BCoreLog.d("checkVersion");
    }

    public void loginMode2(GameData gameData) {
        BCoreLog.d("loginMode2");
    }

    public void logout(GameData gameData) {
        BCoreLog.d("logout");
    }

    public void pay(int moneyAmount, String productId, String productName, String productDes, String ratio,
                    String roleId, String roleName, String customData, int composeType, GameData gameData) {
        BCoreLog.d("pay");
    }

    public void exit(GameData gameData) {
        BCoreLog.d("exit");
    }

    public void onEnterGame(GameData gameData) {
        BCoreLog.d("onEnterGame");
    }

    public void onCreatRole(GameData gameData) {
        BCoreLog.d("onCreatRole");
    }

    public void onStartGame(GameData gameData) {
        BCoreLog.d("onStartGame");
    }

    public void onResumeGame(GameData gameData) {
        BCoreLog.d("onResumeGame");
    }

    public void onPauseGame(GameData gameData) {
        BCoreLog.d("onPauseGame");
    }

    public void onStopGame(GameData gameData) {
        BCoreLog.d("onStopGame");
    }

    /**
     * Unlike the other game-state hooks, this one takes no game data.
     */
    public void onRestartGame() {
        BCoreLog.d("onRestartGame");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data, GameData gameData) {
        // Logs only the method name, not the request code or the data.
        BCoreLog.d("onActivityResult");
    }

    public void onNewIntent(Intent intent) {
        BCoreLog.d("onNewIntent");
    }

    public void onSaveInstanceState(Bundle outState) {
        BCoreLog.d("onSaveInstanceState");
    }

    public void onConfigurationChanged(Configuration newConfig) {
        BCoreLog.d("onConfigurationChanged");
    }

    public void onDestroy() {
        BCoreLog.d("onDestroy");
    }

    public void onModuleCallback(String name, String result) {
        // Both the name and the result text go into the log line, e.g. "onModuleCallback: stats
        // result: {...}".
        BCoreLog.d("onModuleCallback: " + name + " result: " + result);
    }

    public int getLogoutType() {
        BCoreLog.d("getLogoutType");
        // The value returned by every plug-in that doesn't override this method.
        return 113;
    }
}
