/*
 * A single shared helper for the data SDK's threads. Work goes to ThreadPoolManager's pool, and
 * results come back either on the main Looper or through a Handler taken from the caller's thread.
 */
package com.android.data.sdk.utils;

import android.os.Handler;
import android.os.Looper;

import com.android.data.sdk.net.ThreadPoolManager;

/**
 * Runs work on the shared pool and hands results to the main thread or to a caller's Handler.
 */
public class MainThreadExecutor {

    private static final MainThreadExecutor instance = new MainThreadExecutor();

    public static MainThreadExecutor getInstance() {
        return instance;
    }

    /**
     * The Handler of the calling thread's Looper, or null on a thread without one.
     */
    public Handler getCallerHandler() {
        Looper looper = Looper.myLooper();
        // Makes a new Handler on each call. When the result is passed to post, a caller without a
        // Looper has the task run inline.
        return looper == null ? null : new Handler(looper);
    }

    public void executeAsync(Runnable runnable) {
        ThreadPoolManager.getInstance().execute(runnable);
    }

    public void runOnMainThread(Runnable runnable) {
        // On the main thread the runnable runs at once, before this call returns; on any other
        // thread it is queued.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    /**
     * Without a Handler the task runs on the current thread.
     */
    public void post(Handler handler, Runnable runnable) {
        if (handler == null) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }
}
