/*
 * The callback for PlatformHttp's order requests, which PlatformHttp.order calls once with the
 * parsed answer.
 */
package com.mellerel.bcore.platform.internal.callback;

/**
 * An order request's answer: code 1 with the new order id, or another code with null.
 */
public interface IOrderCallback {
    void onFinish(int code, String msg, String orderId);
}
