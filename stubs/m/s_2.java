// Stand-in for androidx.core's NotificationCompat.Builder (Google Maven only), under the shrunk
// name the app uses: it builds through android.app.Notification.Builder.
package m;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;

public final class s_2 {
    public final Context a;
    public final String channelId;
    /** Content title and text. */
    public CharSequence d;
    public CharSequence e;
    public PendingIntent f;
    /** Group key. */
    public String j;
    /** Accent color; 0 for none. */
    public int l;
    /** Holds the small icon, flags and ticker text that build copies. */
    public final Notification o = new Notification();
    public Bitmap largeIcon;
    public Uri sound;
    public r_2 style;

    public s_2(Context context, String channelId) {
        this.a = context;
        this.channelId = channelId;
    }

    /** Caps a text at 5120 characters. */
    public static CharSequence b(CharSequence text) {
        return text != null && text.length() > 5120 ? text.subSequence(0, 5120) : text;
    }

    public s_2 d(Bitmap icon) {
        this.largeIcon = icon;
        return this;
    }

    public s_2 e(Uri sound) {
        this.sound = sound;
        return this;
    }

    public s_2 f(r_2 style) {
        this.style = style;
        return this;
    }

    public Notification a() {
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26 ? new Notification.Builder(a, channelId) : new Notification.Builder(a);
        builder.setSmallIcon(o.icon).setContentTitle(d).setContentText(e).setContentIntent(f).setGroup(j)
                .setTicker(o.tickerText).setLargeIcon(largeIcon).setSound(sound).setColor(l);
        if (style != null) {
            builder.setStyle(new Notification.BigTextStyle().bigText(style.b));
        }
        Notification notification = builder.build();
        notification.flags |= o.flags;
        return notification;
    }
}
