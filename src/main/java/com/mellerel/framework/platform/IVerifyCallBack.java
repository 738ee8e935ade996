/*
 * Callback receiving a login check's state and message.
 */
package com.mellerel.framework.platform;

/**
 * A login check's answer: state 1 with the verified login, or another state with the reason.
 */
public interface IVerifyCallBack {
    void callBack(int state, String msg);
}
