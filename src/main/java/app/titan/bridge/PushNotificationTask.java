/*
 * Runnable that passes a push notification's type, title and message to
 * GameApp.setPushNotificationValues. It does so only when a GameApp instance exists,
 * isNativeLibraryLoaded is true and the app is not stopped; otherwise the values are dropped.
 */
package app.titan.bridge;

import com.sellerex.titan.GameApp;

public final class PushNotificationTask implements Runnable {
    public final int type;
    public final String title;
    public final String message;

    @Override
    public final void run() {
        if (GameApp.getInstance() != null && GameApp.isNativeLibraryLoaded() && !GameApp.getInstance().isStopped()) {
            GameApp.setPushNotificationValues(type, title, message);
        }
    }

    public PushNotificationTask(final int type, final String title, final String message) {
        this.type = type;
        this.title = title;
        this.message = message;
    }
}
