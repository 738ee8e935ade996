/*
 * Applies the SDK install settings in one pass when run: it stores domain, host and platform id,
 * configures logging from the debuggable flag and the enableLogging option, and saves notification
 * channel, sound and icon choices. It then fills the bridge's metadata maps with device, locale,
 * version and country details, writes the in-app-notification and screen-orientation settings,
 * evicts old help-center cache files at most once a week, and finally starts the session manager.
 * Options come from a loosely typed map, so each value is type-checked and ignored or defaulted
 * when it has the wrong type.
 */
package app.support;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Looper;
import android.telephony.TelephonyManager;

import androidx.appcompat.app.CrashHandler;
import androidx.appcompat.widget.ChannelCheckTask;
import androidx.appcompat.widget.Utils;

import app.cache.HelpCenterCache;
import app.config.ConfigManager;
import app.core.NotificationController;
import app.log.LogConfig;
import app.log.LogFileWriter;
import app.platform.PlatformInfo;
import app.sdk.AppInfo;
import app.sdk.SdkInstance;
import app.settings.SettingsStore;
import app.util.StringUtils;

import com.google.android.material.internal.HelpCenterBridge;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public final class HelpshiftInstallTask implements Runnable {
    public final String               domain;
    public final String               platformId;
    public final SdkInstance          core;
    public final Application          app;
    /**
     * Loosely typed install options; each key read in run is type-checked, so a value of the wrong
     * type is treated as absent.
     */
    public final Map                  options;
    /**
     * Only written to the debug log; no setting is read from it here.
     */
    public final Map                  config;

    public HelpshiftInstallTask(
            SdkInstance core, String platformId, String domain, Application app,
            HashMap options, HashMap config) {
        this.core = core;
        this.platformId = platformId;
        this.domain = domain;
        this.app = app;
        this.options = options;
        this.config = config;
    }

    @Override
    public final void run() {
        ConfigManager configuration = this.core.config;
        // Splits at the first dot only, so "acme.example.com" stores domain "acme" and host
        // "example.com". The domain must contain a dot, or reading parts[1] throws.
        String[] parts = this.domain.split("\\.", 2);
        configuration.settings.putString("domain", parts[0]);
        configuration.settings.putString("host", parts[1]);
        configuration.settings.putString("platform_id", this.platformId);

        // True when the app is built debuggable, taken from FLAG_DEBUGGABLE in the application
        // info.
        boolean debugMode = ((this.app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

        Object enableLogging = this.options.get("enableLogging");
        // Only a Boolean true enables logging; a missing key or a value such as the string "true"
        // leaves it off. The result is kept on core.loggingEnabled, which the launch tasks copy
        // into their parameters.
        boolean persistentMode = ((enableLogging instanceof Boolean) && ((boolean) enableLogging));
        this.core.loggingEnabled = persistentMode;
        LogConfig logConfig = new LogConfig(debugMode, persistentMode);

        // File logging and the crash handler are installed only when both debuggable and
        // enableLogging hold; the log writer gets the current time as its id and the main thread's
        // id.
        if (debugMode && persistentMode) {
            String logId = "" + System.currentTimeMillis();
            long threadId = Looper.getMainLooper().getThread().getId();
            LogFileWriter writer = new LogFileWriter(app, logId, threadId);
            logConfig.logFile = writer;

            // Wrap the current default uncaught exception handler
            final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(defaultHandler));
            NotificationController notifications = this.core.notifications;
            notifications.executor.execute(new ChannelCheckTask(9, notifications));
        }
        // Set before the install message below is logged, so that message already goes through the
        // new configuration.
        Utils.logConfig = logConfig;

        {   // Log install call
            StringBuilder b = new StringBuilder()
                    .append("Install called: Domain : ")
                    .append(this.domain)
                    .append(", Config: ")
                    .append(this.config)
                    .append(" SDK X Version: ");
            this.core.versionInfo.getClass();
            Utils.logDebug("Helpshift", b.append("10.2.0").toString(), null);
        }

        Application context = this.app;
        NotificationController notification = this.core.notifications;
        Map options = this.options;

        String pkg = context.getPackageName();

        Object channelId = options.get("notificationChannelId");
        if (channelId instanceof String) {
            notification.settings.putString("notificationChannelId", (String) channelId);
        }
        Object customSoundId = options.get("notificationSoundId");
        if (customSoundId instanceof Integer) {
            // An Integer is stored as a resource id directly; a String is looked up as a raw
            // resource in the app package, and getIdentifier yields 0 when no such name exists,
            // which is then stored. Other types leave the setting untouched.
            notification.settings.putInt((Integer) customSoundId, "notificationSoundId");
        } else {
            if (customSoundId instanceof String) {
                final int soundId = context.getResources().getIdentifier((String) customSoundId, "raw", pkg);
                notification.settings.putInt(soundId, "notificationSoundId");
            }
        }

        Object icon = options.get("notificationIcon");
        if (icon instanceof Integer) {
            notification.settings.putInt((Integer) icon, "notificationIcon");
        } else {
            if (icon instanceof String) {
                // Icons follow the same rule, resolved among drawables.
                final int customIconId = context.getResources().getIdentifier((String) icon, "drawable", pkg);
                notification.settings.putInt(customIconId, "notificationIcon");
            }
        }

        Object largeIcon = options.get("notificationLargeIcon");
        if (largeIcon instanceof Integer) {
            notification.settings.putInt((Integer) largeIcon, "notificationLargeIcon");
        } else {
            if (largeIcon instanceof String) {
                final int customLargeIconId = context.getResources().getIdentifier((String) largeIcon, "drawable", pkg);
                notification.settings.putInt(customLargeIconId, "notificationLargeIcon");
            }
        }

        HelpCenterBridge metadata = this.core.metadata;

        {   // Preload package info:
            PlatformInfo platform = (PlatformInfo) metadata.b;
            platform.getClass();
            ((Map) metadata.d).put("v", "10.2.0");

            ((Map) metadata.d).put("dm", /* device model          */Build.MODEL);
            ((Map) metadata.d).put("ln", /* primary locale        */platform.locale());
            ((Map) metadata.d).put("av", /* app version           */platform.appVersion());
            ((Map) metadata.d).put("os", /* OS version            */Build.VERSION.RELEASE);

            Object sdkType = options.get("sdkType");

            // A non-empty sdkType string wins; otherwise "androidx" is recorded.
            if ((sdkType instanceof String) &&
                    StringUtils.isNotEmpty((String) sdkType)) {
                ((Map) metadata.d).put("s", sdkType);
            } else {
                ((Map) metadata.d).put("s", /* platform type      */"androidx");
            }

            // The display language is added only when the settings hold a non-empty value.
            String dlc = ((SettingsStore) metadata.a).getString("language");
            if (StringUtils.isNotEmpty(dlc)) {
                ((Map) metadata.d).put("dln", /* primary app locale */dlc);
            }

            Object pluginVersion = options.get("pluginVersion");
            if (pluginVersion instanceof String) {
                String pluginVersion1 = (String) pluginVersion;
                if (StringUtils.isNotEmpty(pluginVersion1)) {
                    ((Map) metadata.d).put("pv", pluginVersion1);
                }
            }
            Object runtimeVersion = options.get("runtimeVersion");
            if (runtimeVersion instanceof String) {
                String runtimeVersion1 = (String) runtimeVersion;
                if (StringUtils.isNotEmpty(runtimeVersion1)) {
                    ((Map) metadata.d).put("rv", runtimeVersion1);
                }
            }
            {   // Preload request info:
                ((Map) metadata.c).putAll((Map) metadata.d);
                // The copy from d happens just above, so entries added to d after it would not
                // reach c; c then also gets "rs" and, when known, "cc".
                Map metric = ((Map) metadata.c);
                ((AppInfo) metadata.b).getClass();
                // Joins the os.version property and the build fingerprint with a colon.
                metric.put("rs", System.getProperty("os.version") + ":" + Build.FINGERPRINT);  /* device information string */

                // Country code
                TelephonyManager telephonyService
                        = (TelephonyManager) ((AppInfo) metadata.b).context
                                .getSystemService(Context.TELEPHONY_SERVICE);
                // Empty when the telephony service is unavailable, and cc is only added when
                // non-empty, so devices without a SIM country report none.
                String cc = (telephonyService != null) ? telephonyService.getSimCountryIso() : "";
                if (StringUtils.isNotEmpty(cc)) {
                    ((Map) metadata.c).put("cc", cc);
                }
            }

            Object enableInappNotificationObj = options.get("enableInAppNotification");
            // Defaults to true when the option is absent or not a Boolean.
            boolean enableInAppNotification = ((enableInappNotificationObj instanceof Boolean) ? (boolean) enableInappNotificationObj : true);

            SharedPreferences sharedPreferences = this.core.settings.storage.preferences;
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("enable_inapp_notificaiton", enableInAppNotification);
            // A failed commit is retried once; a second failure is ignored.
            if (!editor.commit()) {
                editor.commit();
            }

            final Object screenOrientationConfig = options.get("screenOrientation");
            // Any non-Integer value falls back to SCREEN_ORIENTATION_UNSPECIFIED.
            final int screenOrientation = (screenOrientationConfig instanceof Integer ? (Integer) screenOrientationConfig : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            this.core.settings.putInt(screenOrientation, "screenOrientation");
            SdkInstance sdk = this.core;

            // The cache is created lazily on the first install and reused on later runs.
            if (sdk.cache == null) {
                sdk.cache = new HelpCenterCache(sdk.settings, sdk.context.getCacheDir().getAbsolutePath());
            }
            HelpCenterCache helpCenterCache = sdk.cache;
            helpCenterCache.getClass();
            long now = System.currentTimeMillis();
            long lastEvictionTime = helpCenterCache.settings.storage.preferences
                    .getLong("last_helpcenter_cache_eviction_time", 0L);
            // The first run only records the time; eviction happens on a later run once at least
            // 604800000 ms (7 days) have passed, and the timestamp is reset before files are
            // scanned.
            if (lastEvictionTime == 0L) {
                SharedPreferences sharedPreferences1 = helpCenterCache.settings.storage.preferences;
                SharedPreferences.Editor editor1 = sharedPreferences1.edit();
                editor1.putLong("last_helpcenter_cache_eviction_time", now);
                if (!editor1.commit()) {
                    editor1.commit();
                }
            } else if (now - lastEvictionTime >= 604800000L) {
                SharedPreferences sharedPreferences2 = helpCenterCache.settings.storage.preferences;
                SharedPreferences.Editor editor2 = sharedPreferences2.edit();
                editor2.putLong("last_helpcenter_cache_eviction_time", now);
                if (!editor2.commit()) {
                    editor2.commit();
                }
                String separator = File.separator;
                File helpCenterDir = new File(android.support.v4.media.StringHelper.appendLast(new StringBuilder()
                        .append(helpCenterCache.cacheDir)
                        .append(separator).append("helpshift")
                        .append(separator).append("resource_cache"),
                        separator, "helpcenter"));
                // listFiles returns null when the directory does not exist, which skips the scan;
                // only direct children are checked.
                File[] content = helpCenterDir.listFiles();
                if (content != null && content.length != 0) {
                    File[] files = content;
                    int length = files.length;

                    for (int index = 0; index < length; ++index) {
                        File file = files[index];
                        final long thirtyDays = 1000L * 60 * 60 * 24 * 30 /* 30d */;
                        long lastModTime = file.lastModified();
                        // Files older than 30 days are deleted, so a file modified 31 days ago
                        // goes while one from 29 days ago stays; a lastModified of 0 means unknown
                        // and the file is kept. A failed delete is not reported.
                        if (lastModTime != 0) {
                            long lifetime = now - lastModTime;
                            if (lifetime > thirtyDays) {
                                file.delete();
                            }
                        }
                    }
                }
            }

            // Started last, after every setting and metadata entry above is in place.
            sdk.sessionManager.start();
        }

    }
}
