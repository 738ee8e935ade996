package app.analytics;

import org.json.JSONArray;

import app.error.AnalyticsException;

/**
 * Sends the support SDK's analytics events to its server.
 */
public final class AnalyticsManager {
    public static void send(AnalyticsManager manager, JSONArray events, boolean retry) throws AnalyticsException {
    }
}
