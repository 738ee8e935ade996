package androidx.appcompat.app;

import androidx.appcompat.widget.Utils;

/**
 * The support SDK's crash handler: logs the crash, then hands it to the handler it replaced.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    public final Thread.UncaughtExceptionHandler previous;

    public CrashHandler(Thread.UncaughtExceptionHandler previous) {
        this.previous = previous;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable error) {
        Utils.logError("crash", "Uncaught exception in " + thread.getName(), error);
        if (this.previous != null) {
            this.previous.uncaughtException(thread, error);
        }
    }
}
