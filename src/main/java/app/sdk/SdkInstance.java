package app.sdk;

import android.app.Application;

import com.google.android.material.internal.x_2;

import java.util.HashMap;

import app.cache.HelpCenterCache;
import app.config.ConfigManager;
import app.core.Connectivity;
import app.core.NotificationController;
import app.core.UnreadCountFetcher;
import app.executor.TaskQueue;
import app.settings.SettingsStore;

/**
 * The installed support SDK: its one background thread, its stores and its parts. All parts keep
 * their values in the one settings store.
 */
public final class SdkInstance {
    public static volatile SdkInstance instance;
    public final Application context;
    public final TaskQueue taskQueue = new TaskQueue();
    public final SettingsStore settings;
    public final ConfigManager config;
    public final NotificationController notifications;
    public final UnreadCountFetcher unreadCounts;
    /** Device metadata: a the settings, b the PlatformInfo, c the request info, d the device info. */
    public final x_2 metadata;
    public final SessionManager sessionManager = new SessionManager();
    public final String versionInfo = "10.2.0";
    public HelpCenterCache cache;
    public boolean loggingEnabled;

    public SdkInstance(Application context) {
        this.context = context;
        this.settings = new SettingsStore(context, "support_sdk");
        this.config = new ConfigManager(settings);
        this.notifications = new NotificationController(settings, taskQueue);
        this.unreadCounts = new UnreadCountFetcher(settings, new Connectivity(context), taskQueue);
        this.metadata = new x_2(settings, new AppInfo(context), new HashMap(), new HashMap());
    }

    public static boolean isInstalled() {
        return instance != null;
    }
}
