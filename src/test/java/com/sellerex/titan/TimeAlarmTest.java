/*
 * Checks the alarm receiver while the game is in the background. Receiving the alarm intent posts
 * a notification built from the intent's extras on the named channel and cancels the matching
 * alarm. The notification carries a tap intent that reopens the game activity with the userId. The
 * receiver's work finishes on another thread, so the test polls the notification manager and the
 * alarm list while idling the main looper.
 */
package com.sellerex.titan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.sellerex.titan.yoozoo.GameActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TimeAlarmTest {
    @Test
    public void postsTheNotificationWhileTheGameIsStoppedAndCancelsTheAlarm() throws Exception {
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        Context context = controller.get();
        // These extras are what the receiver reads: title and msg for the text, id, userId to pass
        // on when the notification is tapped, and channelId for the channel.
        Intent alarm = new Intent(context, TimeAlarm.class)
                .putExtra("title", "Chest ready").putExtra("msg", "Your chest is open")
                .putExtra("id", 42).putExtra("userId", "chest-1").putExtra("channelId", "rewards");
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The alarm is scheduled with this same intent and request code 42, the value of the id
        // extra, so the alarm the receiver cancels is this one and the final check can find the
        // list empty.
        alarms.set(AlarmManager.RTC, 0L, PendingIntent.getBroadcast(context, 42, alarm, PendingIntent.FLAG_IMMUTABLE));
        // Moves the activity to stopped, so the game is not in the foreground when the alarm
        // arrives.
        controller.pause().stop();

        // onReceive is called directly with the same intent instead of letting the alarm fire.
        new TimeAlarm().onReceive(context, alarm);
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        // The task's thread posts the notification, then cancels the alarm: wait for both.
        for (int wait = 0; (posted.isEmpty() || !shadowOf(alarms).getScheduledAlarms().isEmpty()) && wait < 500; wait++) {
            Thread.sleep(10);
            shadowOf(context.getMainLooper()).idle();
            posted = shadowOf(notifications).getAllNotifications();
        }
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("Chest ready", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The message is carried in the big-text style, under EXTRA_BIG_TEXT.
        assertEquals("Your chest is open", notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        assertEquals("rewards", notification.getChannelId());
        // The channel is not a silent one.
        assertEquals(NotificationManager.IMPORTANCE_DEFAULT, notifications.getNotificationChannel("rewards").getImportance());
        // The content intent is a PendingIntent; its saved intent shows where a tap leads.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(GameActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("chest-1", tap.getStringExtra("userId"));
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
    }
}
