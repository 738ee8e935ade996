/*
 * AsyncTask that passes the stored context, intent and target class to
 * TimeAlarm.handleLocalNotification on a background thread. It ignores its string arguments and
 * always returns null.
 */
package app.titan.bridge;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.sellerex.titan.TimeAlarm;

public final class LocalNotificationTask extends AsyncTask<String, Void, Object> {
    public Context context;
    public Intent intent;
    public Class targetClass;

    @Override
    public final Object doInBackground(final String[] objects) {
        TimeAlarm.handleLocalNotification(this.context, this.intent, this.targetClass);
        return null;
    }

    public LocalNotificationTask(final Context context, final Intent intent, final Class<?> targetClass) {
        this.context = context;
        this.intent = intent;
        this.targetClass = targetClass;
    }
}
