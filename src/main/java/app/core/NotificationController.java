package app.core;

import java.util.concurrent.Executor;

import app.settings.SettingsStore;

/**
 * The support SDK's notification settings, and the executor its work runs on.
 */
public final class NotificationController {
    public final SettingsStore settings;
    public final Executor executor;

    public NotificationController(SettingsStore settings, Executor executor) {
        this.settings = settings;
        this.executor = executor;
    }
}
