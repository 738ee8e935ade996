/*
 * Stand-in for the base SDK's event reporting service: custom events are written to the log
 * instead of being sent.
 */
package com.base.baseconnnect;

import android.util.Log;

public final class BaseSDKConnectManager {
    private static final BaseSDKConnectManager INSTANCE = new BaseSDKConnectManager();

    public static BaseSDKConnectManager getInstance() {
        return INSTANCE;
    }

    public void reportCustomEvent(boolean immediately, String module, String category, String event, String value,
                                  Object extra) {
        Log.i("BaseSDKConnect", module + "/" + category + "/" + event + "=" + value + (extra == null ? "" : " " + extra));
    }
}
