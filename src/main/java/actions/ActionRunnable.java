package actions;

import com.sellerex.titan.GameApp;
import com.sellerex.titan.HelpshiftTitan;

import java.util.Map;

import app.support.ChatFragment;

/**
 * Task of several kinds: 12 sets the support SDK's language; 11 opens its conversation screen,
 * after which the game's return asks for the unread count again.
 */
public final class ActionRunnable implements Runnable {
    public final int kind;
    public final Object arg;

    public ActionRunnable(int kind, Object arg) {
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 12:
                ChatFragment.setLanguage((String) this.arg);
                break;
            default:
                HelpshiftTitan.resumePending = true;
                ChatFragment.showConversation(GameApp.getInstance(), (Map) this.arg);
                break;
        }
    }
}
