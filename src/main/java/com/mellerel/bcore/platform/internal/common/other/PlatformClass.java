/*
 * Wraps a task so that an Exception it throws goes to a handler instead of the caller.
 * PlatformHandler uses it for plug-in init, with InitErrorReporter as the handler.
 */
package com.mellerel.bcore.platform.internal.common.other;

/**
 * Runs a task and hands any exception it throws to the error handler.
 */
public class PlatformClass {

    public static void run(Runnable runnable, ImplErrornable errornable) {
        try {
            runnable.run();
        } catch (Exception e) {
            errornable.run(e);
        }
    }

    /**
     * Hears the exception that a guarded run threw.
     */
    public interface ImplErrornable {
        void run(Exception exception);
    }
}
