package app.core;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;

import com.helpshift.activities.HSMainActivity;

import java.util.concurrent.Executor;

import app.settings.SettingsStore;

/**
 * The support SDK's notification settings, the executor its work runs on, and the notifications
 * that tell the user of new support messages.
 */
public final class NotificationController {
    public final Context context;
    public final SettingsStore settings;
    public final Executor executor;

    public NotificationController(Context context, SettingsStore settings, Executor executor) {
        this.context = context;
        this.settings = settings;
        this.executor = executor;
    }

    /**
     * Shows a push from the SDK's server: the alert as a notification that opens the conversation,
     * with the channel, icons and sound that install stored (a channel "default" and the app's
     * icon when none).
     */
    public void show(String alert) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        SharedPreferences preferences = settings.storage.preferences;
        String title = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        String channelId = settings.getString("notificationChannelId");
        if (channelId == null) {
            channelId = "default";
        }
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (manager.getNotificationChannel(channelId) == null) {
                manager.createNotificationChannel(new NotificationChannel(channelId, title, NotificationManager.IMPORTANCE_DEFAULT));
            }
            builder = new Notification.Builder(context, channelId);
        } else {
            builder = new Notification.Builder(context);
        }
        int icon = preferences.getInt("notificationIcon", 0);
        int largeIcon = preferences.getInt("notificationLargeIcon", 0);
        int sound = preferences.getInt("notificationSoundId", 0);
        if (largeIcon != 0) {
            builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), largeIcon));
        }
        if (sound != 0) {
            builder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + sound));
        }
        Intent open = new Intent(context, HSMainActivity.class)
                .putExtra("SERVICE_MODE", "WEBCHAT_SERVICE_FLAG")
                .putExtra("source", "notification")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        builder.setSmallIcon(icon != 0 ? icon : context.getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentText(alert)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        manager.notify("support", 1, builder.build());
    }
}
