package app.analytics;

import java.io.IOException;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.error.AnalyticsException;
import app.sdk.SdkInstance;
import app.support.BackgroundTask;

/**
 * Sends the support SDK's analytics events to its server.
 */
public final class AnalyticsManager {
    public final SdkInstance sdk;

    public AnalyticsManager(SdkInstance sdk) {
        this.sdk = sdk;
    }

    /** Sends the quit event of a support screen that closes, on the SDK's thread. */
    public void quit(String screen) {
        try {
            JSONObject event = new JSONObject().put("type", "quit").put("screen", screen).put("ts", System.currentTimeMillis());
            sdk.taskQueue.submit(new BackgroundTask(this, new JSONArray().put(event), 1));
        } catch (JSONException e) {
            // Not thrown for these values.
        }
    }

    /**
     * POSTs the events to /api/events with the platform id and the request info that install
     * gathered. retry tells whether the caller sends them again later; this sends them once.
     */
    public static void send(AnalyticsManager manager, JSONArray events, boolean retry) throws AnalyticsException {
        SdkInstance sdk = manager.sdk;
        try {
            JSONObject body = new JSONObject()
                    .put("platform_id", sdk.settings.getString("platform_id"))
                    .put("meta", new JSONObject((Map) sdk.metadata.c))
                    .put("events", events);
            SdkInstance.request(sdk.settings, "/api/events", body.toString());
        } catch (IOException | JSONException e) {
            throw new AnalyticsException("Could not send " + events.length() + " events", e);
        }
    }
}
