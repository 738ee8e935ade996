package app.titan.bridge;

import app.support.ChatFragment;

/**
 * Mode 0 registers the text as the push token. Any other mode leaves it as a breadcrumb. Exceptions
 * in either are dropped.
 */
public final class HelpshiftTask implements Runnable {
    public final int mode;
    public final String text;

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                try {
                    ChatFragment.registerPushToken(text);
                }
                catch (Exception ignored) {}
                break;
            }
            default: {
                try {
                    ChatFragment.leaveBreadcrumb(text);
                }
                catch (Exception ignored) {}
                break;
            }
        }
    }

    public HelpshiftTask(final String text, final int mode) {
        this.mode = mode;
        this.text = text;
    }
}
