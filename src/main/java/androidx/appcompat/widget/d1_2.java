package androidx.appcompat.widget;

/**
 * Small app task of several kinds; kind 6 is the unread message count's fetch, which the
 * UnreadCountFetcher in b submits.
 */
public final class d1_2 implements Runnable {
    public final int a;
    public final Object b;

    public d1_2(int a, Object b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public final void run() {
    }
}
