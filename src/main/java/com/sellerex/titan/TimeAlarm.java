/*
 * Turns an alarm broadcast into a status-bar notification. onReceive finds the package's launch
 * activity and hands the intent and that class to LocalNotificationTask. The three-argument
 * handleLocalNotification reads the notification fields from the intent extras, calls
 * createNotification when no GameApp exists or it is stopped, and then cancels the scheduled id in
 * either case. createNotification works out the notification id from the text, picks the small and
 * large icons, turns the sound file into a content URI and creates the channel on Android 8.0 and
 * later. downloadBytes fetches the large-icon image over HTTP.
 */
package com.sellerex.titan;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import androidx.core.app.NotificationCompat;

import app.titan.bridge.LocalNotificationTask;

public class TimeAlarm
extends BroadcastReceiver {
    /**
     * Sends a GET and holds the whole response body in memory, copying it 16 KiB at a time until
     * read returns -1. Connecting and each read give up after 5 seconds with an IOException. An
     * HTTP error status also makes getInputStream throw. Every IOException reaches the caller, and
     * the calling thread is blocked for the whole transfer.
     */
    public static byte[] downloadBytes(String url) throws IOException {
        InputStream input = null;
        try {
            int read;
            HttpURLConnection connection = (HttpURLConnection)new URL(url).openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.getDoInput();
            connection.connect();
            input = connection.getInputStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] data = new byte[16384];
            while ((read = input.read(data, 0, data.length)) != -1) {
                buffer.write(data, 0, read);
            }
            buffer.flush();
            return buffer.toByteArray();
        }
        finally {
            // input is still null if connecting failed, so only a stream that was opened gets
            // closed.
            if (input != null) {
                input.close();
            }
        }
    }

    /**
     * Builds and posts one notification, and returns at once if there is no NotificationManager. A
     * null title counts as empty, a missing channel id becomes "default" and a zero color leaves
     * the accent unset. Any remote image is downloaded on the calling thread before the
     * notification is posted.
     */
    public static void createNotification(Context context, String message, String title, String soundFile, String customData, String imageURL, String channelId, String channelName, String channelDescription, int color, Class<?> launchActivity, Service service) {
        Notification notification;
        NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            return;
        }
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        String packageName = context.getPackageName();
        Resources resources = context.getResources();
        String applicationName = TimeAlarm.getApplicationName(context);
        if (title == null) {
            title = "";
        }
        int icon = applicationInfo.icon;
        // The same id serves as the PendingIntent request code and the notify id. It is the hash
        // of customData if that is present, else of a non-empty title, else of message, else 0.
        // Two notifications with equal customData therefore replace one another, while distinct
        // ids keep separate PendingIntents, each with its own userId extra.
        int uniqueID = 0;
        Intent intent = new Intent(context, launchActivity);
        // SINGLE_TOP together with CLEAR_TOP reuses a running launch activity instead of stacking
        // a new copy on top of it.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (customData != null && !customData.isEmpty()) {
            intent.putExtra("userId", customData);
            uniqueID = customData.hashCode();
        } else if (!title.isEmpty()) {
            uniqueID = title.hashCode();
        } else if (message != null) {
            uniqueID = message.hashCode();
        }
        if (channelId == null || channelId.isEmpty()) {
            channelId = "default";
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Calling createNotificationChannel again with an existing id keeps that channel's
            // importance and sound, and updates only its name and description.
            String name = channelName != null && !channelName.isEmpty() ? channelName
                    : applicationName != null ? applicationName : context.getString(android.R.string.untitled);
            // The default importance lets the channel play its sound; a low one would be silent.
            NotificationChannel channel = new NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_DEFAULT);
            if (channelDescription != null) {
                channel.setDescription(channelDescription);
            }
            notificationManager.createNotificationChannel(channel);
        }
        // Android 12 and later require a mutability flag. Immutable is enough because nothing
        // fills in the intent afterwards.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, uniqueID, intent, PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
        builder.contentIntent = pendingIntent;
        builder.notification.icon = icon;
        // Grouping by package name lets the system bundle this app's notifications together.
        builder.groupKey = context.getPackageName();
        builder.notification.flags |= Notification.FLAG_AUTO_CANCEL;
        try {
            // getIdentifier returns 0 for a missing resource, so the app icon stays the small icon
            // unless an ic_notification drawable is bundled.
            int customIcon = resources.getIdentifier("ic_notification", "drawable", packageName);
            if (customIcon != 0) {
                builder.notification.icon = customIcon;
            }
        }
        catch (Resources.NotFoundException e) {
            // empty catch block
        }
        // Large icon: the remote image if it downloads, else the bundled ic_icon resource
        boolean load = false;
        if (imageURL != null && !imageURL.isEmpty()) {
            try {
                // Any IOException, such as a timeout or an error status, leaves load false, so the
                // bundled icon is tried next.
                byte[] byteArray = TimeAlarm.downloadBytes(imageURL);
                Bitmap remoteImage = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
                builder.setLargeIcon(remoteImage);
                // Data that is not an image decodes to null, and the bundled icon is used instead.
                load = remoteImage != null;
            }
            catch (IOException e) {
                e.getLocalizedMessage();
            }
        }
        if (!load) {
            try {
                int customIcon = resources.getIdentifier("ic_icon", "drawable", packageName);
                if (customIcon != 0) {
                    Bitmap customImage = BitmapFactory.decodeResource(resources, customIcon);
                    builder.setLargeIcon(customImage);
                }
            }
            catch (Resources.NotFoundException e) {
                // empty catch block
            }
        }
        if (!title.isEmpty()) {
            // limitCharSequenceLength cuts very long text before it is put into the notification.
            builder.contentTitle = NotificationCompat.Builder.limitCharSequenceLength(title);
        }
        // The message fills the collapsed text, the ticker and a BigTextStyle, so long text can be
        // read in full when the notification is expanded.
        if (message != null && !message.isEmpty()) {
            builder.contentText = NotificationCompat.Builder.limitCharSequenceLength(message);
            builder.notification.tickerText = NotificationCompat.Builder.limitCharSequenceLength(message);
            NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
            style.bigText = NotificationCompat.Builder.limitCharSequenceLength(message);
            builder.setStyle(style);
        }
        if (soundFile != null && !soundFile.isEmpty()) {
            soundFile = soundFile.replaceAll("res/", "").replaceAll("\\.wav", "\\.ogg").replaceAll("\\.caf", "\\.ogg");
            String authority = context.getPackageName() + ".assetprovider";
            Uri soundUri = Uri.parse("content://" + authority + "/" + soundFile);
            builder.setSound(soundUri);
        }
        if (color != 0) {
            builder.color = color;
        }
        notification = builder.build();
        // Without a custom sound, the default sound is added after build. On Android 8.0 and later
        // the channel, not these defaults, decides sound, vibration and lights.
        if (soundFile == null || soundFile.isEmpty()) {
            notification.defaults |= Notification.DEFAULT_SOUND;
        }
        notification.defaults |= Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        try {
            // A SecurityException from notify is swallowed, so in that case the notification is
            // simply not shown.
            notificationManager.notify(uniqueID, notification);
        }
        catch (SecurityException e) {
            // empty catch block
        }
    }

    /**
     * Looks up the label in this order: an app_name string resource in this package, then the
     * manifest label resource, then the literal nonLocalizedLabel when neither resource exists.
     */
    public static String getApplicationName(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int stringId = context.getResources().getIdentifier("app_name", "string", context.getPackageName());
        if (stringId == 0) {
            stringId = applicationInfo.labelRes;
        }
        return stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(stringId);
    }

    /**
     * getLaunchIntentForPackage returns null when the package has no launcher activity. That case
     * and a class that cannot be loaded both end in the catch, so nothing is shown. The empty
     * array starts the task with no parameters.
     */
    public static void handleLocalNotification(Context context, Intent intent) {
        try {
            String packageName = context.getPackageName();
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            String className = launchIntent.getComponent().getClassName();
            Class<?> launchActivity = Class.forName(className);
            LocalNotificationTask task = new LocalNotificationTask(context, intent, launchActivity);
            task.execute(new String[0]);
        }
        catch (Exception e) {
            // empty catch block
        }
    }

    public void onReceive(Context context, Intent intent) {
        TimeAlarm.handleLocalNotification(context, intent);
    }

    /**
     * Missing string extras read as null and missing ints as 0. An intent without a color
     * therefore gets no accent, and one without an id passes 0 to cancelNotification.
     */
    public static void handleLocalNotification(Context context, Intent intent, Class<?> launchActivity) {
        int color;
        String userId;
        String channelDesc;
        String channelName;
        String channelId;
        String imageURL;
        int id;
        String sound;
        String message;
        String title;
        BaseBundle extras = intent.getExtras();
        if (extras != null) {
            title = extras.containsKey("title") ? extras.getString("title") : null;
            message = extras.getString("msg");
            sound = extras.getString("sound");
            id = extras.getInt("id");
            userId = extras.getString("userId");
            imageURL = extras.getString("imageURL");
            channelId = extras.getString("channelId");
            channelName = extras.getString("channelName");
            channelDesc = extras.getString("channelDesc");
            color = extras.getInt("color");
            // The notification is posted only when no GameApp exists or it reports stopped.
            // Otherwise only the cancel call runs.
            if (GameApp.getInstance() == null || GameApp.getInstance().isStopped()) {
                TimeAlarm.createNotification(context, message, title, sound, userId, imageURL, channelId, channelName, channelDesc, color, launchActivity, null);
                GameApp.cancelNotification(id);
            } else {
                GameApp.cancelNotification(id);
            }
        }
    }
}
