/*
 * Static bridge from the caller's callback interfaces to PlatformHttp. Each method forwards its
 * arguments to the matching PlatformHttp call and wraps the caller's IGetOrderIdCallBack or
 * IVerifyCallBack in the internal callback type, relaying the result fields in the same order.
 * Token generation runs generateToken, then generateTokenEx, then PlatformHttp.generateToken, with
 * the data unchanged. No state is kept between calls.
 */
package com.mellerel.framework.platform;

import com.mellerel.bcore.platform.internal.PlatformHttp;
import com.mellerel.bcore.platform.internal.callback.IOrderCallback;
import com.mellerel.bcore.platform.internal.callback.IVerifyCallback;

/**
 * 接口层
 */
public class MelleRelComImpl {
    /**
     * Sends an order request through PlatformHttp and passes its code, msg and orderId to
     * callBack unchanged. A null callBack means the result is dropped.
     */
    public static void getOrderId(int from, String paySign, String roleId,
                                  String roleName, int level, String serverId,
                                  String serverName, String itemId, String itemName,
                                  String amount, String payUrl, final IGetOrderIdCallBack callBack) {
        PlatformHttp.getOrderId(from, paySign, roleId, roleName, level, serverId, serverName,
                itemId, itemName, amount, payUrl, new IOrderCallback() {
            @Override
            public void onFinish(int code, String msg, String orderId) {
                if (callBack != null) {
                    callBack.callBack(code, msg, orderId);
                }
            }
        });
    }

    /**
     * The verify result's state and msg are relayed as they arrive; a null callBack drops them.
     */
    public static void loginVerify(String userName, String token,
                                   final IVerifyCallBack callBack) {
        PlatformHttp.loginVerify(userName, token, new IVerifyCallback() {

            public void onFinish(int state, String msg) {
                if (callBack != null) {
                    callBack.callBack(state, msg);
                }
            }
        });
    }

    /**
     * Works like the three-argument overload but also passes isAgreementLogin to PlatformHttp as
     * its last argument.
     */
    public static void loginVerify(String userName, String token, final IVerifyCallBack callBack, boolean isAgreementLogin) {
        PlatformHttp.loginVerify(userName, token, new IVerifyCallback() {

            public void onFinish(int state, String msg) {
                if (callBack != null) {
                    callBack.callBack(state, msg);
                }
            }
        }, isAgreementLogin);
    }

    /**
     * Delegates to generateTokenEx, so both names return the same value for the same data.
     */
    public static String generateToken(String data) {
        return generateTokenEx(data);
    }

    public static String generateTokenEx(String data) {
        return PlatformHttp.generateToken(data);
    }

    /**
     * Second order overload, taking pay type, currency, promo code, pay token and passport id
     * instead of server name, amount and pay URL; a null callBack drops the result.
     */
    public static void getOrderId(int from, String paySign, String roleId,
                                  String roleAllId, int roleLevel, String serverId,
                                  String orderId, String itemId, String itemName,
                                  String payType, String currency, String promoCode, String paytoken,
                                  String payPassportId, final IGetOrderIdCallBack callBack) {
        PlatformHttp.getOrderId(from, paySign, roleId, roleAllId, roleLevel, serverId,
                orderId, itemId, itemName, payType, currency, promoCode, paytoken, payPassportId, new IOrderCallback() {
                    @Override
                    public void onFinish(int code, String msg, String orderId) {
                        if (callBack != null) {
                            callBack.callBack(code, msg, orderId);
                        }
                    }
                });
    }
}
