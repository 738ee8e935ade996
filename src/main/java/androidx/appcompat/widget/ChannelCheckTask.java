package androidx.appcompat.widget;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import app.core.NotificationController;

/**
 * Small app task of several kinds; kind 9 runs on the support SDK's notification executor once
 * install has set up a log file: it warns, in that log, of a notification channel that install
 * was given and the app has not created.
 */
public final class ChannelCheckTask implements Runnable {
    public final int kind;
    public final Object target;

    public ChannelCheckTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 9: {
                NotificationController notifications = (NotificationController) this.target;
                String channelId = notifications.settings.getString("notificationChannelId");
                NotificationManager manager = (NotificationManager) notifications.context.getSystemService(Context.NOTIFICATION_SERVICE);
                if (channelId != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(channelId) == null) {
                    Utils.logError("notifMngr", "Notification channel " + channelId + " has not been created by the app", null);
                }
                break;
            }
        }
    }
}
