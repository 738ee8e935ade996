package app.core;

import android.net.Uri;

import androidx.appcompat.widget.UnreadCountTask;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import app.executor.TaskQueue;
import app.sdk.SdkInstance;
import app.settings.SettingsStore;

/**
 * Fetches the count of unread support messages, throttled through settings, on the SDK's thread.
 */
public final class UnreadCountFetcher {
    public final SettingsStore settings;
    public final Connectivity connectivity;
    public final TaskQueue executor;

    public UnreadCountFetcher(SettingsStore settings, Connectivity connectivity, TaskQueue executor) {
        this.settings = settings;
        this.connectivity = connectivity;
        this.executor = executor;
    }

    /** Drops this fetcher's fetches that are still waiting in the SDK's queue. */
    public void cancelPending() {
        executor.thread.getQueue().removeIf(task -> task instanceof UnreadCountTask && ((UnreadCountTask) task).target == this);
    }

    /**
     * Asks the SDK's server how many messages the app's user (the signed-in one, if any) has not
     * read: GET /api/unread-count, answered with {"count": n}.
     */
    public int fetch() throws IOException, JSONException {
        String path = "/api/unread-count?platform_id=" + Uri.encode(settings.getString("platform_id"));
        String user = settings.getString("user");
        if (user != null) {
            path += "&user_id=" + Uri.encode(new JSONObject(user).optString("userId"));
        }
        return new JSONObject(SdkInstance.request(settings, path, null)).getInt("count");
    }
}
