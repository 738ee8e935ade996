package androidx.appcompat.widget;

import com.sellerex.titan.HelpshiftTitan;

import app.core.UnreadCountFetcher;

/**
 * Small app task of several kinds; kind 6 is the unread message count's fetch, which the
 * UnreadCountFetcher in target submits: the count from the SDK's server goes to the game.
 */
public final class UnreadCountTask implements Runnable {
    public final int kind;
    public final Object target;

    public UnreadCountTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 6:
                try {
                    HelpshiftTitan.notificationCount = ((UnreadCountFetcher) this.target).fetch();
                } catch (Exception e) {
                    // The game keeps the count it had.
                    Utils.logError("rqUnrdCntHdlr", "Failed to fetch unread count", e);
                }
                break;
        }
    }
}
