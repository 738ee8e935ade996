/*
 * Callback through which the sign-in view reports its outcome code and message.
 */
package com.mellerel.demo.platform.sdk;

/**
 * The sign-in view's answer: 0 when signed in, -10303 when cancelled, another code on failure.
 */
public interface IPlugLoginCallBack {
    void onFinish(int code, String msg);
}
