package app.cache;

import app.settings.SettingsStore;

/**
 * The help center's resource cache under cacheDir, with its eviction time kept in settings.
 */
public final class HelpCenterCache {
    public final SettingsStore settings;
    public final String cacheDir;

    public HelpCenterCache(SettingsStore settings, String cacheDir) {
        this.settings = settings;
        this.cacheDir = cacheDir;
    }
}
