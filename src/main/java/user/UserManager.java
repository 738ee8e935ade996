/*
 * Writes any value to the settings store as text under a key; String.valueOf stores null as "null"
 * and numbers in their decimal form.
 */
package user;

import app.settings.SettingsStore;

/**
 * The support SDK's user data, kept in storage.
 */
public class UserManager {
    public final SettingsStore storage;

    public UserManager(SettingsStore storage) {
        this.storage = storage;
    }

    public void putValue(Object value, String key) {
        storage.putString(key, String.valueOf(value));
    }
}
