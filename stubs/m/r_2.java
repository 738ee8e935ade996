// Stand-in for androidx.core's NotificationCompat.BigTextStyle (Google Maven only), under the
// shrunk name the app uses: s_2 turns it into android.app.Notification.BigTextStyle.
package m;

public final class r_2 {
    /** The big text. */
    public CharSequence b;
}
