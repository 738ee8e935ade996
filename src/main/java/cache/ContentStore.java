/*
 * A SettingsStore over its own preferences file, support_content; save is putString, so it is
 * written at once.
 */
package cache;

import android.content.Context;

import app.settings.SettingsStore;

/**
 * The web chat's content, saved by key.
 */
public class ContentStore extends SettingsStore {
    public ContentStore(Context context) {
        super(context, "support_content");
    }

    public void save(String key, String value) {
        putString(key, value);
    }
}
