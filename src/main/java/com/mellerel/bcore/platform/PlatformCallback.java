/*
 * Builds each plug-in result as a JSONObject with code and msg, adds any extra field, and passes
 * its JSON text to PlatformModule.moduleCallback under the result's name. A single instance comes
 * from the holder class, so every caller shares mOrderId.
 */
package com.mellerel.bcore.platform;

import com.elvano.android.framework.json.JSONObject;
import com.mellerel.bcore.platform.internal.PlatformData;

/**
 * The plug-ins' results, as JSON {code, msg, ...} to the game through the platform module. Code 1
 * is success. The order id of the last orderIdResult goes with the next payResult.
 */
public class PlatformCallback {
    /**
     * Set by orderIdResult and cleared by the payResult that sends it, so a pay result with no
     * order before it carries no order_id.
     */
    private String mOrderId;

    public static PlatformCallback getInstance() {
        return InstanceImpl.mInstance;
    }

    PlatformCallback() {
    }

    public void initResult(String msg, int code) {
        send("initResult", result(msg, code));
    }

    public void checkVersionResult(String msg, int code, int type) {
        JSONObject json = result(msg, code);
        json.put("type", type);
        send("checkVersionResult", json);
    }

    /**
     * On success msg is the verified login, kept as the game data's login data.
     */
    public void loginResult(String msg, int code) {
        if (code == 1) {
            PlatformData.getInstance().getGameData().setLoginData(msg);
        }
        send("loginResult", result(msg, code));
    }

    public void logoutResult(String msg, int code, int type) {
        JSONObject json = result(msg, code);
        json.put("type", type);
        send("logoutResult", json);
    }

    public void orderIdResult(String orderId) {
        // A second order before any pay result replaces the first id.
        mOrderId = orderId;
        JSONObject json = result("order created", 1);
        json.put("order_id", orderId);
        send("orderIdResult", json);
    }

    public void payResult(String msg, int code) {
        JSONObject json = result(msg, code);
        // Example: orderIdResult("A1") then payResult("ok", 1) sends order_id A1, and a further
        // payResult sends none.
        if (mOrderId != null) {
            json.put("order_id", mOrderId);
            mOrderId = null;
        }
        send("payResult", json);
    }

    public void exitResult(String msg, int code) {
        send("exitResult", result(msg, code));
    }

    public void upGradeGuestResult(String msg, int code) {
        send("upGradeGuestResult", result(msg, code));
    }

    /**
     * Every result starts from these two fields; callers add the rest.
     */
    static JSONObject result(String msg, int code) {
        JSONObject json = new JSONObject();
        json.put("code", code);
        json.put("msg", msg);
        return json;
    }

    static void send(String name, JSONObject json) {
        PlatformModule.getInstance().moduleCallback(name, json.toJSONString());
    }

    private static class InstanceImpl {
        /**
         * Holder idiom: Java creates the instance when the holder class is first initialised, on
         * the first getInstance call, and only once.
         */
        private static final PlatformCallback mInstance = new PlatformCallback();
    }
}
