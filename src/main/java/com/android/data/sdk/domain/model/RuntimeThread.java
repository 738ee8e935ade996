/*
 * The delivery-thread choice for results; the enum itself holds no behavior.
 */
package com.android.data.sdk.domain.model;

/**
 * The thread a result is delivered on: the main thread, the thread that ran the call, or the
 * thread that enqueued it.
 */
public enum RuntimeThread {
    MAIN,
    EXECUTOR,
    CALLER
}
