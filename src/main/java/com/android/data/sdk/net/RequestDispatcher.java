/*
 * Runs an OkHttp call either on a background executor or on the current thread. It hands the
 * response body string, or an error, to a ResultCallback on the thread that RuntimeThread chooses.
 * enqueue starts the work, executeSync runs the call, and then dispatchResponse or dispatchError
 * routes the outcome. Instances are created only through Builder.
 */
package com.android.data.sdk.net;

import android.os.Handler;

import com.android.data.sdk.api.ResultCallback;
import com.android.data.sdk.domain.model.RuntimeThread;
import com.android.data.sdk.utils.MainThreadExecutor;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class RequestDispatcher {

    private RuntimeThread thread;
    private ResultCallback callback;
    private boolean async;

    private RequestDispatcher(boolean async, RuntimeThread thread, ResultCallback callback) {
        this.async = async;
        this.thread = thread;
        this.callback = callback;
    }

    /**
     * The caller handler is looked up only for CALLER, and here, before the work moves to another
     * thread. With async off, the call blocks the thread that calls enqueue.
     */
    public void enqueue(final OkHttpClient client, final Request request) {
        MainThreadExecutor executor = MainThreadExecutor.getInstance();
        Handler callbackHandler = null;
        if (thread == RuntimeThread.CALLER) {
            callbackHandler = executor.getCallerHandler();
        }
        if (async) {
            final Handler finalCallerThread = callbackHandler;
            executor.executeAsync(new Runnable() {

                @Override
                public void run() {
                    executeSync(client, request, finalCallerThread);
                }
            });
        } else {
            executeSync(client, request, callbackHandler);
        }
    }

    private void executeSync(final OkHttpClient client, final Request request, final Handler callerThread) {
        Response response = null;
        try {
            response = client.newCall(request).execute();
        } catch (Throwable t) {
            dispatchError(t, callerThread);
            return;
        }
        dispatchResponse(response, callerThread);
    }

    private void dispatchResponse(final Response response, final Handler callerThread) {
        // Any response for which isSuccessful() is false becomes an IOException carrying its code and
        // message. A null callback also ends in dispatchError, which does nothing. The response is
        // closed first, so its connection is released.
        if (callback == null || !response.isSuccessful()) {
            response.close();
            dispatchError(new IOException("HTTP_CODE: " + response.code() + " ,HTTP_MESSAGE: " + response.message()), callerThread);
            return;
        }
        // The body is read fully into a string before the callback task is created. This lets the
        // finally block close it even when onSuccess runs later on another thread.
        ResponseBody body = null;
        try {
            body = response.body();
            if (body != null) {
                final MainThreadExecutor executor = MainThreadExecutor.getInstance();
                final String content = body.string();
                Runnable task = new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(content);
                    }
                };
                // MAIN posts to the main thread. EXECUTOR calls onSuccess directly on the thread
                // running this code: a pool thread when async, otherwise the thread that called
                // enqueue. CALLER posts to the handler captured in enqueue.
                switch (thread) {
                    case MAIN:
                        executor.runOnMainThread(task);
                        break;
                    case EXECUTOR:
                        callback.onSuccess(content);
                        break;
                    case CALLER:
                    default:
                        executor.post(callerThread, task);
                        break;
                }
            } else {
                dispatchError(new IllegalArgumentException("response body is null!"), callerThread);
            }
        } catch (Throwable t) {
            // Catches exceptions from reading the body, and from onSuccess itself when EXECUTOR
            // calls it directly; both reach onFailure.
            dispatchError(t, callerThread);
        } finally {
            if (body != null) {
                body.close();
            }
        }
    }

    /**
     * Does nothing without a callback; otherwise onFailure is routed by the same thread rule as
     * onSuccess.
     */
    private void dispatchError(final Throwable throwable, final Handler callerThread) {
        if (callback == null) {
            return;
        }
        final MainThreadExecutor executor = MainThreadExecutor.getInstance();
        Runnable task = new Runnable() {
            @Override
            public void run() {
                callback.onFailure(throwable);
            }
        };
        switch (thread) {
            case MAIN:
                executor.runOnMainThread(task);
                break;
            case EXECUTOR:
                callback.onFailure(throwable);
                break;
            case CALLER:
            default:
                executor.post(callerThread, task);
                break;
        }
    }

    /**
     * Defaults are async execution, callbacks on the main thread and no callback.
     */
    public static class Builder {

        private boolean async = true;
        private RuntimeThread thread = RuntimeThread.MAIN;
        private ResultCallback callback;

        public Builder withThreadAndCallback(RuntimeThread thread, ResultCallback callback) {
            this.thread = thread;
            this.callback = callback;
            return this;
        }

        public Builder withAsync(boolean async) {
            this.async = async;
            return this;
        }

        public RequestDispatcher build() {
            return new RequestDispatcher(async, thread, callback);
        }
    }
}
