/*
 * The callback for PlatformHttp.loginVerify, called once with the parsed answer.
 */
package com.mellerel.bcore.platform.internal.callback;

/**
 * A login check's answer: code 1 with the verified login as msg, or another code with the reason.
 */
public interface IVerifyCallback {
    void onFinish(int code, String msg);
}
