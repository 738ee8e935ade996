package app.webchat;

import androidx.appcompat.app.f0_2;

import java.lang.ref.WeakReference;

import cache.ContentStore;
import user.UserManager;

/**
 * The web chat's session: the page's events reach its listener and stores.
 */
public class ChatSession {
    public final WeakReference<ChatListener> listenerRef;
    public final Object databaseManager;
    public final ContentStore contentStore;
    public final f0_2 genericDataManager;
    public final UserManager userManager;

    public ChatSession(ChatListener listener, Object databaseManager, ContentStore contentStore, f0_2 genericDataManager, UserManager userManager) {
        this.listenerRef = new WeakReference<ChatListener>(listener);
        this.databaseManager = databaseManager;
        this.contentStore = contentStore;
        this.genericDataManager = genericDataManager;
        this.userManager = userManager;
    }
}
