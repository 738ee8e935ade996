/*
 * Countdown that writes the remaining whole seconds into the model's layout on each tick and
 * finishes the given activity when time runs out.
 */
package com.mellerel.framework.queue;

import android.app.Activity;
import android.os.CountDownTimer;

/**
 * 排队Timer
 */
class QueueModelTimer extends CountDownTimer {

    private final QueueModel model;
    private final Activity activity;

    public QueueModelTimer(QueueModel model, long millisInFuture, long countDownInterval, Activity activity) {
        super(millisInFuture, countDownInterval);
        this.model = model;
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.finish();
    }

    @Override
    public void onTick(long mills) {
        // Integer division truncates, so 4500 ms shows as "4s".
        String time = mills / 1000 + "s";
        model.mLayout.refreshQueue(time);
    }

}
