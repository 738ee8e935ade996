/*
 * Callback receiving an order request's result code, message and order id.
 */
package com.mellerel.framework.platform;

/**
 * An order request's answer: code 1 with the order id, or another code.
 */
public interface IGetOrderIdCallBack {
    void callBack(int code, String msg, String orderId);
}
