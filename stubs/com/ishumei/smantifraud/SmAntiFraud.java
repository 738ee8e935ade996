/*
 * Stand-in for the Shumei anti-fraud SDK (a vendor SDK with its own servers, not served by any
 * registry). It reaches no server: create gives this install a local device id, and a registered
 * callback receives it.
 */
package com.ishumei.smantifraud;

import android.content.Context;

import java.util.Set;
import java.util.UUID;

public class SmAntiFraud {
    private static String sDeviceId;

    /**
     * The vendor's account, area and server settings; the stand-in sends nothing, so it keeps none.
     */
    public static class SmOption {
        public void setOrganization(String organization) {
        }

        public void setAppId(String appId) {
        }

        public void setArea(String area) {
        }

        public void setUrl(String url) {
        }

        public void setConfUrl(String confUrl) {
        }

        public void setNotCollect(Set<String> fields) {
        }
    }

    public interface IServerSmidCallback {
        void onSuccess(String smId);

        void onError(int errorCode);
    }

    public static void create(Context context, SmOption option) {
        sDeviceId = UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * Answers at once: the id after create, else error -1.
     */
    public static void registerServerIdCallback(IServerSmidCallback callback) {
        if (sDeviceId == null) {
            callback.onError(-1);
        } else {
            callback.onSuccess(sDeviceId);
        }
    }
}
