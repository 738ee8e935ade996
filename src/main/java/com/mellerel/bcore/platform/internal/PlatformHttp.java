/*
 * Static helpers that build form-field maps, POST them with BCoreHttp to the addresses BCoreUrls
 * gives for a path, and turn each answer into a callback. Every answer goes through parse, so a
 * body that is not JSON becomes code -1 and still reaches the callback. The three getOrderId
 * overloads differ only in the fields they send, and all share order and ORDER_PATH. generateToken
 * and params are pure helpers with no network use.
 */
package com.mellerel.bcore.platform.internal;

import android.util.Base64;

import com.elvano.bcore.base.BCoreHttp;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreUrls;
import com.mellerel.bcore.platform.internal.callback.IOrderCallback;
import com.mellerel.bcore.platform.internal.callback.IVerifyCallback;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The publisher server's platform calls: orders, login checks and order checks, posted as form
 * fields to a path on each of the publisher's addresses (BCoreUrls) in turn. Answers are JSON
 * {code, msg, data}; code 1 is success. Callbacks come on a worker thread.
 */
public class PlatformHttp {
    public static final String ORDER_PATH = "/api/v1/order/create";
    public static final String VERIFY_PATH = "/api/v1/user/verify";
    public static final String CHECK_PATH = "/api/v1/order/check";

    public static void getOrderId(float fee, String accountId, String channelId, String serverId, int joined,
                                  String deviceId, String feeId, String goodsName, String roleId,
                                  String serverTime, String extra, IOrderCallback callback) {
        // Numbers are sent as text: a fee of 6.0f becomes "6.0" and joined 1 becomes "1".
        order(callback, "amount", String.valueOf(fee), "account_id", accountId, "channel_id", channelId,
                "server_id", serverId, "joined", String.valueOf(joined), "device_id", deviceId,
                "product_id", feeId, "product_name", goodsName, "role_id", roleId,
                "server_time", serverTime, "extra", extra);
    }

    public static void getOrderId(int from, String paySign, String roleId, String roleName, int level,
                                  String serverId, String serverName, String itemId, String itemName,
                                  String amount, String payUrl, IOrderCallback callback) {
        order(callback, "from", String.valueOf(from), "pay_sign", paySign, "role_id", roleId,
                "role_name", roleName, "role_level", String.valueOf(level), "server_id", serverId,
                "server_name", serverName, "product_id", itemId, "product_name", itemName,
                "amount", amount, "pay_url", payUrl);
    }

    public static void getOrderId(int from, String paySign, String roleId, String roleAllId, int roleLevel,
                                  String serverId, String orderId, String itemId, String itemName,
                                  String payType, String currency, String promoCode, String payToken,
                                  String payPassportId, IOrderCallback callback) {
        order(callback, "from", String.valueOf(from), "pay_sign", paySign, "role_id", roleId,
                "role_all_id", roleAllId, "role_level", String.valueOf(roleLevel), "server_id", serverId,
                "cp_order_id", orderId, "product_id", itemId, "product_name", itemName,
                "pay_type", payType, "currency", currency, "promo_code", promoCode,
                "pay_token", payToken, "pay_passport_id", payPassportId);
    }

    public static void loginVerify(String userName, String token, IVerifyCallback callback) {
        // This overload sends "agreement" as "0".
        loginVerify(userName, token, callback, false);
    }

    /**
     * On success the callback's msg is the server's login data (user id and token) as JSON.
     */
    public static void loginVerify(String userName, String token, final IVerifyCallback callback,
                                   boolean isAgreementLogin) {
        post(VERIFY_PATH, params("user_name", userName, "token", token,
                "agreement", isAgreementLogin ? "1" : "0"), new BCoreHttp.BCoreHttpListener() {
            @Override
            public void onResult(String result) {
                JSONObject json = parse(result);
                // A missing code counts as -1, so only an explicit 1 passes the login data on.
                int code = json.optInt("code", -1);
                // optString gives "" when the key is missing, and a nested object arrives as its
                // JSON text.
                callback.onFinish(code, code == 1 ? json.optString("data") : json.optString("msg"));
            }
        });
    }

    /**
     * The login's data, as the server reads it back: Base64 of the text.
     */
    public static String generateToken(String data) {
        // String.valueOf turns a null input into the text "null" before encoding. NO_WRAP keeps
        // the result on one line: "ab" encodes to "YWI=".
        return Base64.encodeToString(String.valueOf(data).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /**
     * Asks the server for the order's state; the answer is only logged.
     */
    public static void orderFinishCheck(String orderId, String userId) {
        post(CHECK_PATH, params("order_id", orderId, "user_id", userId), new BCoreHttp.BCoreHttpListener() {
            @Override
            public void onResult(String result) {
                BCoreLog.d("orderFinishCheck: " + result);
            }
        });
    }

    private static void order(final IOrderCallback callback, String... fields) {
        post(ORDER_PATH, params(fields), new BCoreHttp.BCoreHttpListener() {
            @Override
            public void onResult(String result) {
                JSONObject json = parse(result);
                int code = json.optInt("code", -1);
                // The order id is passed only when code is 1 and data is an object; it is null
                // when order_id is missing, because optString is given null as its fallback.
                JSONObject data = json.optJSONObject("data");
                callback.onFinish(code, json.optString("msg"),
                        code == 1 && data != null ? data.optString("order_id", null) : null);
            }
        });
    }

    public static void post(String path, Map<String, String> params, BCoreHttp.BCoreHttpListener listener) {
        // A new BCoreHttp is made for each request.
        new BCoreHttp().send(BCoreHttp.BCoreHttpMethod.POST, BCoreUrls.getInstance().getUrls(path), params, listener);
    }

    /**
     * The server's answer, or {"code":-1,"msg":...} when it isn't JSON.
     */
    public static JSONObject parse(String result) {
        try {
            return new JSONObject(result);
        } catch (JSONException e) {
            JSONObject json = new JSONObject();
            try {
                // put returns the object, so the two fields are chained; an exception from it is
                // ignored, and the object is returned anyway.
                json.put("code", -1).put("msg", "bad answer: " + result);
            } catch (JSONException ignored) {
            }
            return json;
        }
    }

    /**
     * Alternating names and values; null values are sent as "".
     */
    public static Map<String, String> params(String... fields) {
        Map<String, String> params = new HashMap<>();
        // Reads fields in pairs; an odd last name has no value and is dropped. For example, ("a",
        // "x", "b") gives {a=x}. A repeated name keeps its last value.
        for (int i = 0; i + 1 < fields.length; i += 2) {
            params.put(fields[i], fields[i + 1] == null ? "" : fields[i + 1]);
        }
        return params;
    }
}
