/*
 * Sends the plug-in's login checks, order creation and other-service requests to the publisher's
 * server through PlatformHttp.post, and each answer arrives in a BCoreHttpListener. Answers are
 * parsed with PlatformHttp.parse and judged by their code field: 1 means success, and -1 is used
 * when the field is missing. loginVerify and a failed getOrderId report to the game through
 * CallBackListenerManager. A successful order goes both to PlatformCallback and to the caller's
 * callback, while getOtherInfo hands the whole answer to its caller.
 */
package com.elvano.su.platform.utils;

import com.elvano.bcore.base.BCoreHttp;
import com.mellerel.bcore.platform.PlatformCallback;
import com.mellerel.bcore.platform.internal.PlatformHttp;
import com.mellerel.framework.CallBackListenerManager;
import com.mellerel.framework.data.GameData;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * The old plug-in API's calls to the publisher's server (see PlatformHttp). Login checks and
 * failed orders report their result to the game themselves.
 */
public class PluginTools {
    public static final String OTHER_PATH = "/api/v1/order/other";

    /**
     * Checks the channel's login (uid and the fields of request) with the server, and reports the
     * login result: code 1 with the server's login data, else the server's code.
     */
    public static void loginVerify(String uid, JSONObject request) {
        Map<String, String> params = PlatformHttp.params("user_name", uid);
        // Every field of request is copied in as a string, and put overwrites, so a request key
        // named user_name replaces the uid set just above.
        for (Iterator<String> keys = request.keys(); keys.hasNext(); ) {
            String key = keys.next();
            params.put(key, request.optString(key));
        }
        PlatformHttp.post(PlatformHttp.VERIFY_PATH, params, new BCoreHttp.BCoreHttpListener() {
            @Override
            public void onResult(String result) {
                JSONObject json = PlatformHttp.parse(result);
                // A missing code reads as -1, so the game then gets the msg text with -1 as the
                // code.
                int code = json.optInt("code", -1);
                // On code 1 the data field's text is passed as the login message; any other code
                // passes msg with that code unchanged.
                CallBackListenerManager.getInstance().callLoginResult(
                        code == 1 ? json.optString("data") : json.optString("msg"), code);
            }
        });
    }

    /**
     * Creates the order on the server; its id goes to the game and to the callback. A failed order
     * is reported as a failed pay (-10204).
     */
    public static void getOrderId(String plugin, int money, int composeType, String productId, String productName,
                                  String customData, GameData gameData, final BaseTools.IOrderIdSuccessCallBack callBack) {
        // Amount and compose type are sent as decimal strings, and the role and server ids are
        // read from gameData while the request is built, so gameData must not be null.
        PlatformHttp.post(PlatformHttp.ORDER_PATH, PlatformHttp.params("plugin", plugin, "amount", String.valueOf(money),
                "compose_type", String.valueOf(composeType), "product_id", productId, "product_name", productName,
                "extra", customData, "role_id", gameData.getRoleId(), "server_id", gameData.getServerId()),
                new BCoreHttp.BCoreHttpListener() {
                    @Override
                    public void onResult(String result) {
                        JSONObject json = PlatformHttp.parse(result);
                        JSONObject data = json.optJSONObject("data");
                        // Success needs both code 1 and a data object; code 1 without data still
                        // takes the failure branch.
                        if (json.optInt("code", -1) == 1 && data != null) {
                            String orderId = data.optString("order_id");
                            // PlatformCallback keeps this id, so its next payResult carries it as
                            // order_id.
                            PlatformCallback.getInstance().orderIdResult(orderId);
                            // The one server id is given as both the SDK and the CP order id.
                            callBack.onSuccess(orderId, orderId);
                        } else {
                            // On failure callBack is never called; the game instead gets a pay
                            // result with code -10204 and the server's msg appended.
                            CallBackListenerManager.getInstance().callPayResult("pay failed, order: " + json.optString("msg"), -10204);
                        }
                    }
                });
    }

    /**
     * The server's other services, e.g. other_type OPAY: the signature of a channel order
     * (order_sign).
     */
    public static void getOtherInfo(Map<String, String> params, final BaseTools.IOtherJsonCallBack callBack) {
        // params is copied into a new HashMap before posting, so the request never uses the
        // caller's map object itself.
        PlatformHttp.post(OTHER_PATH, new HashMap<>(params), new BCoreHttp.BCoreHttpListener() {
            @Override
            public void onResult(String result) {
                // The state is the answer's code, or -1 if it is absent, and the raw, unparsed
                // result string is passed on for the caller to read.
                callBack.onCallBack(PlatformHttp.parse(result).optInt("code", -1), result);
            }
        });
    }
}
