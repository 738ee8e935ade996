/*
 * Runs one of two jobs on a ChatSession by kind code. Kind 0 drops the anonymous user id map and
 * resets the anonymous user data to an empty JSON object. Any other kind calls the listener's
 * onReset when a listener is present.
 */
package app.webchat;

import user.UserManager;

/**
 * Clears the anonymous user data, or notifies the session listener.
 */
public final class UserDataTask implements Runnable {
    public final int kind;
    public final ChatSession owner;

    public UserDataTask(ChatSession owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                UserManager userManager = owner.userManager;
                userManager.storage.remove("anon_user_id_map");
                userManager.storage.putString("anon_user_data", "{}");
                return;
            default:
                ChatListener chatListener = owner.listenerRef.get();
                if (chatListener != null) {
                    chatListener.onReset();
                }
                return;
        }
    }
}
