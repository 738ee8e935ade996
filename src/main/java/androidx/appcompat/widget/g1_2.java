package androidx.appcompat.widget;

/**
 * Small app task of several kinds; kind 9 runs on the support SDK's notification executor once
 * install has set up a log file.
 */
public final class g1_2 implements Runnable {
    public final int a;
    public final Object b;

    public g1_2(int a, Object b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public final void run() {
    }
}
