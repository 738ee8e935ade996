/*
 * Persists help-center JSON through a ConfigManager taken from the bridge. Kind 0 merges a JSON
 * object into the text stored under additional_hc_data. Any other kind passes the string unchanged
 * to saveConfig under the helpcenter name.
 */
package app.helpcenter;

import androidx.appcompat.widget.Utils;

import com.google.android.material.internal.HelpCenterBridge;

import app.config.ConfigManager;

import java.util.Iterator;

import org.json.JSONObject;

import app.util.StringUtils;

public final class ConfigStoreTask implements Runnable {
    public final int kind;
    public final String jsonData;
    public final HelpCenterBridge target;

    public ConfigStoreTask(HelpCenterBridge target, String jsonData, int kind) {
        this.kind = kind;
        this.target = target;
        this.jsonData = jsonData;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ConfigManager manager = (ConfigManager) this.target.b;
                String json = this.jsonData;
                manager.getClass();
                // Empty or invalid JSON is dropped without a word, and the stored data stays as it
                // was.
                if (!StringUtils.isEmpty(json) && StringUtils.isValidJson(json)) {
                    try {
                        // Merge the new keys into any previously stored data.
                        String localStr = manager.settings.getString("additional_hc_data");
                        if (StringUtils.isNotEmpty(localStr)) {
                            JSONObject uiJson = new JSONObject(json);
                            JSONObject localJson = new JSONObject(localStr);
                            // Incoming keys overwrite stored keys of the same name, and other
                            // stored keys survive: stored {"a":1,"b":2} merged with new {"b":3}
                            // gives {"a":1,"b":3}.
                            Iterator it = uiJson.keys();
                            while (it.hasNext()) {
                                String key = (String) it.next();
                                localJson.put(key, uiJson.get(key));
                            }
                            manager.settings.putString("additional_hc_data", localJson.toString());
                            return;
                        } else {
                            // With nothing stored yet, the new JSON is saved exactly as given.
                            manager.settings.putString("additional_hc_data", json);
                            return;
                        }
                    } catch (Exception e) {
                        // A parse failure, such as stored text that is not a JSON object, is
                        // logged and nothing is written.
                        Utils.logError("ConfigMangr", "error in storing additional Helpcenter data", e);
                        return;
                    }
                } else {
                    return;
                }
            default:
                ((ConfigManager) this.target.b).saveConfig("helpcenter", this.jsonData);
                return;
        }
    }
}
