/*
 * Stand-in for the vendor HTTP library's exception: a cause with a message for the user.
 */
package com.http.lib.exception;

import java.io.IOException;

public class HttpException extends Exception {
    public HttpException(Throwable cause, String message) {
        super(message, cause);
    }

    /** Wraps any failure; network failures read as a failed connection. */
    public static HttpException handleException(Exception e) {
        if (e instanceof HttpException) {
            return (HttpException) e;
        }
        return new HttpException(e, e instanceof IOException ? "连接失败" : "未知错误");
    }
}
