package app.core;

import app.executor.TaskQueue;
import app.settings.SettingsStore;

/**
 * Fetches the count of unread support messages, throttled through settings, on the SDK's thread.
 */
public final class UnreadCountFetcher {
    public final SettingsStore settings;
    public final Connectivity connectivity;
    public final TaskQueue executor;

    public UnreadCountFetcher(SettingsStore settings, Connectivity connectivity, TaskQueue executor) {
        this.settings = settings;
        this.connectivity = connectivity;
        this.executor = executor;
    }

    /** Drops a fetch that is still waiting to run. */
    public void cancelPending() {
    }
}
