package app.titan.bridge;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.sellerex.titan.TimeAlarm;

/**
 * Runs TimeAlarm.handleLocalNotification off the UI thread.
 */
public final class LocalNotificationTask extends AsyncTask<String, Void, Object> {
    public Context context;
    public Intent intent;
    public Class targetClass;

    @Override
    public final Object doInBackground(final String[] objects) {
        TimeAlarm.handleLocalNotification(this.context, this.intent, this.targetClass);
        return null;
    }

    public LocalNotificationTask(final Context mcontext, final Intent mintent, final Class<?> mtargetClass) {
        this.context = mcontext;
        this.intent = mintent;
        this.targetClass = mtargetClass;
    }
}
