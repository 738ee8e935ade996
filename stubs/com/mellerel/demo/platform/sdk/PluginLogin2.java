/*
 * Stand-in for the demo platform's sign-in view (a sign-in service, not rebuilt): there is no
 * account service here, so a sign-in is cancelled, unless a test's own call to signInNext gives
 * the account that the next sign-in returns.
 */
package com.mellerel.demo.platform.sdk;

import android.app.Activity;
import android.content.Intent;

public class PluginLogin2 {
    /**
     * The account of the last sign-in.
     */
    public static String sUserName;
    public static String sPassword;
    public static String sGameId;

    private static PluginLogin2 instance;
    private String[] mNext;

    public static PluginLogin2 getInstance() {
        if (instance == null) {
            instance = new PluginLogin2();
        }
        return instance;
    }

    /**
     * The next sign-in only returns this account.
     */
    public void signInNext(String userName, String password, String gameId) {
        mNext = new String[]{userName, password, gameId};
    }

    /**
     * Answers at once: 0 with the account set by signInNext, else -10303 (cancelled).
     */
    public void showLoginView(Activity activity, boolean isDebug, IPlugLoginCallBack callBack) {
        String[] account = mNext;
        mNext = null;
        if (account == null) {
            callBack.onFinish(-10303, "login cancel");
            return;
        }
        sUserName = account[0];
        sPassword = account[1];
        sGameId = account[2];
        callBack.onFinish(0, "login success");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }
}
