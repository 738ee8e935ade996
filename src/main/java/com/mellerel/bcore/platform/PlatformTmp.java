/*
 * Gives a full set of platform operations and lifecycle hooks that do no work. Each method only
 * writes its own name to BCoreLog. Queries return fixed values: isGuest and the has… checks give
 * false, and getLogoutType gives 113. Parameters are accepted and ignored throughout, so nothing
 * reaches a listener.
 */
package com.mellerel.bcore.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.elvano.bcore.base.BCoreLog;

public class PlatformTmp {
    public void init(Activity activity) {
        BCoreLog.d("init");
    }

    public void setActivity(Activity activity) {
        BCoreLog.d("setActivity");
    }

    /**
     * Returns a boxed Boolean, which is always false here.
     */
    public Boolean isGuest() {
        BCoreLog.d("isGuest");
        return false;
    }

    public void login() {
        BCoreLog.d("login");
    }

    public void logout() {
        BCoreLog.d("logout");
    }

    /**
     * Takes the product and order details, but this body neither uses them nor reports a result.
     */
    public void pay(float price, String productId, String productName, String productDesc, String pointRate, String pointName, String orderTitle, String payExtra, int joined) {
        BCoreLog.d("pay");
    }

    public void openUserCenter() {
        BCoreLog.d("openUserCenter");
    }

    public void openForum() {
        BCoreLog.d("openForum");
    }

    public void openCustomerService() {
        BCoreLog.d("openCustomerService");
    }

    public void openFloatWindow() {
        BCoreLog.d("openFloatWindow");
    }

    public void closeFloatWindow() {
        BCoreLog.d("closeFloatWindow");
    }

    public void onCreateRole() {
        BCoreLog.d("onCreateRole");
    }

    public void onLevelUp() {
        BCoreLog.d("onLevelUp");
    }

    /**
     * Always returns 113 and does nothing else.
     */
    public int getLogoutType() {
        BCoreLog.d("getLogoutType");
        return 113;
    }

    public void exit() {
        BCoreLog.d("exit");
    }

    /**
     * All four has… checks (float window, forum, user center, customer service) always return
     * false.
     */
    public boolean hasFloatWindow() {
        BCoreLog.d("hasFloatWindow");
        return false;
    }

    public boolean hasForum() {
        BCoreLog.d("hasForum");
        return false;
    }

    public boolean hasUserCenter() {
        BCoreLog.d("hasUserCenter");
        return false;
    }

    public boolean hasCustomerService() {
        BCoreLog.d("hasCustomerService");
        return false;
    }

    public void upGradeGuest() {
        BCoreLog.d("upGradeGuest");
    }

    public void openMainPage() {
        BCoreLog.d("openMainPage");
    }

    public void openLoginPage() {
        BCoreLog.d("openLoginPage");
    }

    public void onEnterGame() {
        BCoreLog.d("onEnterGame");
    }

    public void onExitGame() {
        BCoreLog.d("onExitGame");
    }

    /**
     * Only logs and keeps no reference to the context.
     */
    public void appOnCreate(Context app) {
        BCoreLog.d("applicationOnCreate");
    }

    public void attachBaseContext(Context context) {
        BCoreLog.d("attachBaseContext");
    }

    /**
     * Both the name and the value are ignored.
     */
    public void otherFunction(String name, String value) {
        BCoreLog.d("otherFunction");
    }

    /**
     * Logs the name and result together; this is the only method here that logs its arguments.
     */
    public void onModuleCallback(String name, String result) {
        BCoreLog.d("onModuleCallback ：" + name + " result:" + result);
    }

    /**
     * The lifecycle hooks from here to the end only log, so calling them in any order or more than
     * once has no effect beyond logging.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        BCoreLog.d("onActivityResult");
    }

    public void onResume() {
        BCoreLog.d("onResume");
    }

    public void onConfigurationChanged(Configuration newConfig) {
        BCoreLog.d("onConfigurationChanged");
    }

    public void onNewIntent(Intent intent) {
        BCoreLog.d("onNewIntent");
    }

    public void onDestroy() {
        BCoreLog.d("onDestroy");
    }

    public void onPause() {
        BCoreLog.d("onPause");
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        BCoreLog.d("onRequestPermissionsResult");
    }

    public void onRestart() {
        BCoreLog.d("onRestart");
    }

    public void onSaveInstanceState(Bundle outState) {
        BCoreLog.d("onSaveInstanceState");
    }

    public void onStart() {
        BCoreLog.d("onStart");
    }

    /**
     * Like every hook before it, this only writes its name to the log.
     */
    public void onStop() {
        BCoreLog.d("onStop");
    }
}
