/*
 * Stand-in for the demo platform's pay view (a billing service, not rebuilt): nothing is paid
 * here, so every payment answers -10304 (failed, unpaid), unless a test's own call to answerNext
 * sets the next answer.
 */
package com.mellerel.demo.platform.sdk;

import android.app.Activity;

public class PlugPay {
    private static PlugPay instance;
    private Integer mNextCode;

    public static PlugPay getInstance() {
        if (instance == null) {
            instance = new PlugPay();
        }
        return instance;
    }

    /**
     * The next payment only answers this code.
     */
    public void answerNext(int code) {
        mNextCode = code;
    }

    /**
     * Answers at once, on the calling thread.
     */
    public void showPayView(Activity activity, boolean isDebug, float fee, String orderId, String feeId,
                            String goodsName, String goodsDetails, String rate, String rateName,
                            String orderTitle, String extra, IPlugPayCallBack callBack) {
        Integer code = mNextCode;
        mNextCode = null;
        if (code == null) {
            callBack.onFinish(-10304, "no billing service: order " + orderId + " unpaid");
        } else {
            callBack.onFinish(code, "order " + orderId);
        }
    }
}
