/*
 * Wraps a private SharedPreferences file named by the caller and writes each change with commit,
 * so a write blocks until it is saved and a read that follows it sees the new value.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The support SDK's key-value store, kept in SharedPreferences. A missing key reads as null.
 */
public class SettingsStore {
    /** Holds the store's SharedPreferences, which some callers use directly. */
    public static final class Storage {
        public final SharedPreferences preferences;

        public Storage(SharedPreferences preferences) {
            this.preferences = preferences;
        }
    }

    public final Storage storage;

    public SettingsStore(Context context, String name) {
        this.storage = new Storage(context.getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    public void putString(String key, String value) {
        storage.preferences.edit().putString(key, value).commit();
    }

    public String getString(String key) {
        return storage.preferences.getString(key, null);
    }

    /**
     * Takes the value before the key, the reverse of putString.
     */
    public void putInt(int value, String key) {
        storage.preferences.edit().putInt(key, value).commit();
    }

    public void remove(String key) {
        storage.preferences.edit().remove(key).commit();
    }
}
