package tasks;

import java.util.Map;

import app.sdk.SdkInstance;

import app.support.ChatFragment;

/**
 * Task of several kinds; kind 2 hands a push notification's data to the support SDK.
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
        ChatFragment.handlePush(this.sdk, this.data);
    }
}
