package com.mellerel.bcore.platform.internal.common.other;

/**
 * Hears the exception that a guarded run threw.
 */
public interface PlatformClass$ImplErrornable {
    void run(Exception exception);
}
