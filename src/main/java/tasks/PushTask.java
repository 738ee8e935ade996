/*
 * Holds a kind, an SDK instance and a push payload; whatever the kind, run shows the payload's
 * alert through the SDK's notifications.
 */
package tasks;

import java.util.Map;

import app.sdk.SdkInstance;

/**
 * Task of several kinds; kind 2 shows a push from the support SDK's server: its alert as a
 * notification.
 */
public final class PushTask implements Runnable {
    public final int kind;
    public final SdkInstance sdk;
    public final Map data;

    public PushTask(SdkInstance sdk, Map data, int kind) {
        this.kind = kind;
        this.sdk = sdk;
        this.data = data;
    }

    @Override
    public final void run() {
        // A missing alert passes null; a value that is not a String throws ClassCastException.
        this.sdk.notifications.show((String) this.data.get("alert"));
    }
}
