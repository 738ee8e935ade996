/*
 * Stand-in for the bilibili game SDK (sign-in and pay of the bilibili channel, not rebuilt): init
 * succeeds; there is no bilibili account or billing here, so a sign-in fails unless a test's own
 * call to signInNext gives the account it returns, and every payment fails (unpaid). Sign-out and
 * exit succeed; the rest does nothing.
 */
package com.gsc.pub;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.bsgamesdk.android.callbacklistener.AccountCallBackListener;
import com.bsgamesdk.android.callbacklistener.BSGameSdkError;
import com.bsgamesdk.android.callbacklistener.CallbackListener;
import com.bsgamesdk.android.callbacklistener.ExitCallbackListener;
import com.bsgamesdk.android.callbacklistener.InitCallbackListener;
import com.bsgamesdk.android.callbacklistener.OrderCallbackListener;

public class GSCPubCommon {
    private static GSCPubCommon instance;
    private Bundle mNextAccount;

    public static GSCPubCommon getInstance() {
        if (instance == null) {
            instance = new GSCPubCommon();
        }
        return instance;
    }

    public static void applicationAttach(Application application) {
    }

    public void init(Activity activity, String merchantId, String appId, String serverId, String appKey,
                     InitCallbackListener initListener, ExitCallbackListener exitListener) {
        initListener.onSuccess();
    }

    public void setAccountListener(AccountCallBackListener listener) {
    }

    /**
     * The next sign-in only returns this account (uid, username, access_token).
     */
    public void signInNext(Bundle account) {
        mNextAccount = account;
    }

    public void login(CallbackListener listener) {
        Bundle account = mNextAccount;
        mNextAccount = null;
        if (account == null) {
            listener.onFailed(new BSGameSdkError(-1, "no bilibili account service"));
        } else {
            listener.onSuccess(account);
        }
    }

    public void logout(CallbackListener listener) {
        listener.onSuccess(new Bundle());
    }

    public void pay(long uid, String userName, String roleName, String serverId, int totalFee, int gameMoney,
                    String cpOrderId, String productName, String productDesc, String extension, String notifyUrl,
                    String sign, OrderCallbackListener listener) {
        listener.onFailed(cpOrderId, new BSGameSdkError(-1, "no bilibili billing service: unpaid"));
    }

    public void exit(ExitCallbackListener listener) {
        listener.onExit();
    }

    public void notifyZone(String serverId, String serverName, String roleId, String roleName) {
    }

    public void createRole(String roleName, String roleId) {
    }

    public void startHeart(Activity activity) {
    }

    public void stopHeart(Activity activity) {
    }

    public void appOnline(Activity activity) {
    }

    public void appOffline(Activity activity) {
    }

    public void appDestroy(Activity activity) {
    }
}
