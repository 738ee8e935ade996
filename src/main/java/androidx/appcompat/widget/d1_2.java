package androidx.appcompat.widget;

import com.sellerex.titan.HelpshiftTitan;

import app.core.UnreadCountFetcher;

/**
 * Small app task of several kinds; kind 6 is the unread message count's fetch, which the
 * UnreadCountFetcher in b submits: the count from the SDK's server goes to the game.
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
        switch (this.a) {
            case 6:
                try {
                    HelpshiftTitan.notificationCount = ((UnreadCountFetcher) this.b).fetch();
                } catch (Exception e) {
                    // The game keeps the count it had.
                    Utils.logError("rqUnrdCntHdlr", "Failed to fetch unread count", e);
                }
                break;
        }
    }
}
