package app.config;

import app.settings.SettingsStore;

/**
 * The support SDK's configuration: values in settings, and whole configs stored as raw JSON.
 */
public final class ConfigManager {
    public final SettingsStore settings;

    public ConfigManager(SettingsStore settings) {
        this.settings = settings;
    }

    public void saveConfig(String name, String json) {
        settings.putString("config_" + name, json);
    }
}
