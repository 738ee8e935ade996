// Stand-in for androidx.core's NotificationCompat (Google Maven only): its Builder builds through
// android.app.Notification.Builder, and its BigTextStyle turns into
// android.app.Notification.BigTextStyle.
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;

public final class NotificationCompat {
    public static final class Builder {
        public final Context context;
        public final String channelId;
        public CharSequence contentTitle;
        public CharSequence contentText;
        public PendingIntent contentIntent;
        public String groupKey;
        /** Accent color; 0 for none. */
        public int color;
        /** Holds the small icon, flags and ticker text that build copies. */
        public final Notification notification = new Notification();
        public Bitmap largeIcon;
        public Uri sound;
        public BigTextStyle style;

        public Builder(Context context, String channelId) {
            this.context = context;
            this.channelId = channelId;
        }

        /** Caps a text at 5120 characters. */
        public static CharSequence limitCharSequenceLength(CharSequence text) {
            return text != null && text.length() > 5120 ? text.subSequence(0, 5120) : text;
        }

        public Builder setLargeIcon(Bitmap icon) {
            this.largeIcon = icon;
            return this;
        }

        public Builder setSound(Uri sound) {
            this.sound = sound;
            return this;
        }

        public Builder setStyle(BigTextStyle style) {
            this.style = style;
            return this;
        }

        public Notification build() {
            Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? new Notification.Builder(context, channelId) : new Notification.Builder(context);
            // Only the small icon, the ticker and the flags are taken from notification; its when,
            // defaults, vibrate pattern and delete intent are dropped. androidx NotificationCompat
            // carries all of these over.
            builder.setSmallIcon(notification.icon).setContentTitle(contentTitle).setContentText(contentText).setContentIntent(contentIntent).setGroup(groupKey)
                    .setTicker(notification.tickerText).setLargeIcon(largeIcon).setSound(sound).setColor(color);
            if (style != null) {
                builder.setStyle(new Notification.BigTextStyle().bigText(style.bigText));
            }
            Notification built = builder.build();
            built.flags |= notification.flags;
            return built;
        }
    }

    public static final class BigTextStyle {
        public CharSequence bigText;
    }
}
