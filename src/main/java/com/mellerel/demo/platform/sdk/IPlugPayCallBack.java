/*
 * Callback through which the pay view reports its outcome code and message.
 */
package com.mellerel.demo.platform.sdk;

/**
 * The pay view's answer: 0 when paid, -10311 when cancelled, another code on failure.
 */
public interface IPlugPayCallBack {
    void onFinish(int code, String msg);
}
