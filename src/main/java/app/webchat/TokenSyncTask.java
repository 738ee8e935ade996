/*
 * Runs one of two jobs on a ChatSession by kind code: kind 0 records in the user manager that the
 * push token has been synced, and any other kind calls the listener's onReady when a listener is
 * present.
 */
package app.webchat;

/**
 * Marks the push token as synced, or notifies the session listener.
 */
public final class TokenSyncTask implements Runnable {
    public final int kind;
    public final ChatSession owner;

    public TokenSyncTask(ChatSession owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                owner.userManager.putValue(Boolean.TRUE, "push_token_synced");
                return;
            default:
                ChatListener chatListener = owner.listenerRef.get();
                if (chatListener != null) {
                    chatListener.onReady();
                }
                return;
        }
    }
}
