/*
 * Runnable that acts only when SdkInstance reports it is installed: it logs a debug line and
 * submits a ScreenTask for the shared SDK instance to that instance's task queue. Any exception is
 * swallowed.
 */
package app.titan.bridge;

import androidx.appcompat.widget.Utils;

import app.sdk.SdkInstance;
import app.support.ScreenTask;

public final class HelpshiftUnreadTask implements Runnable {

    @Override
    public final void run() {
        try {
            if (SdkInstance.isInstalled()) {
                Utils.logDebug("Helpshift", "requestUnreadMessageCount is called with shouldFetchFromServer = true", null);
                final SdkInstance sdk = SdkInstance.instance;
                sdk.taskQueue.submit(new ScreenTask(sdk));
            }
        }
        catch (Exception ignored) {
        }
    }
}
