/*
 * Runs one of two jobs with a string payload on a ChatSession, picked by the kind code. Kind 0
 * saves the payload under the "webchat" key of the session's content store. Any other kind reads
 * the payload as a JSON object of generic SDK data. It then copies two routes and three nested
 * objects into the settings store behind the session's generic data manager, each under the same
 * key it had in the JSON.
 */
package app.webchat;

import androidx.appcompat.app.PlatformResultListener;
import androidx.appcompat.widget.Utils;

import org.json.JSONObject;

import app.settings.SettingsStore;
import app.util.StringUtils;

/**
 * Stores a webchat payload, or parses generic SDK data and persists its routes and settings.
 */
public final class PayloadTask implements Runnable {
    public final int kind;
    public final ChatSession owner;
    public final String payload;

    public PayloadTask(ChatSession owner, String payload, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                owner.contentStore.save("webchat", payload);
                return;
            default:
                PlatformResultListener dataManager = owner.genericDataManager;
                String data = payload;
                // Empty or non-JSON payloads are skipped without a log, so values stored earlier
                // are kept.
                if (!StringUtils.isEmpty(data) && StringUtils.isValidJson(data)) {
                    try {
                        JSONObject object = new JSONObject(data);
                        String pollingRoute = PlatformResultListener.optString("polling_route", object);
                        // A missing or empty route leaves the stored route as it was rather than
                        // clearing it.
                        if (StringUtils.isNotEmpty(pollingRoute)) {
                            ((SettingsStore) dataManager.target).putString("polling_route", pollingRoute);
                        }
                        String tokenSyncRoute = PlatformResultListener.optString("push_token_sync_route", object);
                        if (StringUtils.isNotEmpty(tokenSyncRoute)) {
                            ((SettingsStore) dataManager.target).putString("push_token_sync_route", tokenSyncRoute);
                        }
                        // Nested objects are stored as JSON text, so {"network_headers":{"a":"b"}}
                        // stores the string {"a":"b"}; when the lookup returns null, the older
                        // value stays.
                        JSONObject networkHeaders = PlatformResultListener.optJSONObject("network_headers", object);
                        if (networkHeaders != null) {
                            ((SettingsStore) dataManager.target).putString("network_headers", networkHeaders.toString());
                        }
                        JSONObject notificationContent = PlatformResultListener.optJSONObject("notification_content", object);
                        if (notificationContent != null) {
                            ((SettingsStore) dataManager.target).putString("notification_content", notificationContent.toString());
                        }
                        JSONObject keyMapping = PlatformResultListener.optJSONObject("user_data_key_mapping", object);
                        if (keyMapping != null) {
                            ((SettingsStore) dataManager.target).putString("user_data_key_mapping", keyMapping.toString());
                        }
                    } catch (Exception e) {
                        // A failure partway through is only logged, and keys already written stay
                        // written.
                        Utils.logError("genricDataMngr", "Unable to parse the generic sdk data", e);
                    }
                }
                return;
        }
    }
}
