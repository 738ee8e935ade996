package app.sdk;

import android.app.Application;

import com.google.android.material.datepicker.ResourceCache;
import com.google.android.material.internal.HelpCenterBridge;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import app.analytics.AnalyticsManager;
import app.cache.HelpCenterCache;
import app.config.ConfigManager;
import app.core.Connectivity;
import app.core.NotificationController;
import app.core.UnreadCountFetcher;
import app.executor.TaskQueue;
import app.settings.SettingsStore;
import data.DataCache;

/**
 * The installed support SDK: its one background thread, its stores and its parts. All parts keep
 * their values in the one settings store.
 */
public final class SdkInstance {
    /** The SDK server's address (scheme, host and port); when null, https://domain.host of the install. */
    public static volatile String serverUrl;
    public static volatile SdkInstance instance;
    public final Application context;
    public final TaskQueue taskQueue = new TaskQueue();
    public final SettingsStore settings;
    public final ConfigManager config;
    public final NotificationController notifications;
    public final UnreadCountFetcher unreadCounts;
    public final AnalyticsManager analytics = new AnalyticsManager(this);
    /** Device metadata: a the settings, b the PlatformInfo, c the request info, d the device info. */
    public final HelpCenterBridge metadata;
    /** The help center's and the web chat's cached resources. */
    public final ResourceCache helpCenterData;
    public final ResourceCache chatData;
    public final SessionManager sessionManager = new SessionManager();
    public final String versionInfo = "10.2.0";
    public HelpCenterCache cache;
    public boolean loggingEnabled;

    public SdkInstance(Application context) {
        this.context = context;
        this.settings = new SettingsStore(context, "support_sdk");
        this.config = new ConfigManager(settings);
        this.notifications = new NotificationController(context, settings, taskQueue);
        this.unreadCounts = new UnreadCountFetcher(settings, new Connectivity(context), taskQueue);
        this.metadata = new HelpCenterBridge(settings, new AppInfo(context), new HashMap(), new HashMap());
        File resources = new File(context.getCacheDir(), "helpshift/resource_cache");
        this.helpCenterData = new ResourceCache(new File(resources, "helpcenter"), new DataCache(), new HashMap());
        this.chatData = new ResourceCache(new File(resources, "webchat"), new DataCache(), new HashMap());
    }

    public static boolean isInstalled() {
        return instance != null;
    }

    public static String serverUrl(SettingsStore settings) {
        String url = serverUrl;
        return url != null ? url : "https://" + settings.getString("domain") + "." + settings.getString("host");
    }

    /**
     * Calls the SDK's server: a GET of path, or with a body a POST of that JSON. Returns the
     * answer's body; any other answer than 2xx throws.
     */
    public static String request(SettingsStore settings, String path, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl(settings) + path).openConnection();
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                throw new IOException("HTTP " + code + " from " + path);
            }
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    answer.write(buffer, 0, n);
                }
            }
            return answer.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
