/*
 * Runs one of two jobs on a shared ChatSession, picked by the kind code set at construction. Kind
 * 0 wipes the session's resource cache: it deletes the cache directory recursively, resets its
 * data cache and clears its map of loaded values. Any other kind asks the session listener to
 * refresh.
 */
package app.webchat;

import androidx.appcompat.widget.Utils;

import java.util.Map;

import data.DataCache;

/**
 * Clears the cached chat data, or notifies the session listener.
 */
public final class ChatTask implements Runnable {
    public final int kind;
    public final ChatSession owner;

    public ChatTask(ChatSession owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // Throws ClassCastException if databaseManager is not a ResourceCache.
                com.google.android.material.datepicker.ResourceCache databaseManager = (com.google.android.material.datepicker.ResourceCache) owner.databaseManager;
                Utils.deleteRecursively(databaseManager.getDirectory());
                ((DataCache) databaseManager.dataCache).reset();
                ((Map) databaseManager.loadedValues).clear();
                return;
            default:
                // The reference can yield null, in which case no listener is notified.
                ChatListener chatListener = owner.listenerRef.get();
                if (chatListener != null) {
                    chatListener.onRefresh();
                }
                return;
        }
    }
}
