package androidx.appcompat.app;

import androidx.appcompat.widget.Utils;

/**
 * The support SDK's crash handler: logs the crash, then hands it to the handler it replaced.
 */
public final class o_2 implements Thread.UncaughtExceptionHandler {
    public final Thread.UncaughtExceptionHandler a;

    public o_2(Thread.UncaughtExceptionHandler a) {
        this.a = a;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable error) {
        Utils.logError("crash", "Uncaught exception in " + thread.getName(), error);
        if (this.a != null) {
            this.a.uncaughtException(thread, error);
        }
    }
}
