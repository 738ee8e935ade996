/*
 * Dialog that shows a QueueLayout centered on a transparent full-screen window and closes itself
 * after a random countdown. shows() starts a timer whose ticks write the remaining seconds into
 * the layout and whose finish calls dissmiss(). dissmiss() closes the dialog only when the owning
 * Activity is not finishing. The layout is built once in the constructor and reused for every
 * showing.
 */
package com.mellerel.framework.queue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import com.mellerel.bcore.platform.internal.common.tools.LayoutUtils;

import java.util.Random;

/**
 * 排队View
 * please call 'shows()' when you want to show this queue dialog
 * please call 'dissmiss()' when you want to dismiss this queue dialog
 */
public class QueueUtil extends AlertDialog {

    private Context mContext;
    /**
     * Always this instance, set in init.
     */
    private QueueUtil mDialog;
    QueueLayout mLayout;
    private CountDownTimer mTimer;

    public QueueUtil(Activity context) {
        super(context);
        init(context);
    }

    @SuppressWarnings("deprecation")
    private void init(Activity context) {
        mContext = context;
        mDialog = this;
        mLayout = new QueueLayout(context);
    }

    /**
     * Does nothing if the context isn't an Activity or the Activity is finishing; any exception
     * from dismiss is swallowed.
     */
    public void dissmiss() {
        try {
            if (!(mContext instanceof Activity)) {
                return;
            }
            if (!((Activity) mContext).isFinishing()) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Contentview Inflate
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The no-title feature has to be requested before setContentView below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        RelativeLayout contentView = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutUtils.dip2px(mContext, 278), LayoutUtils.dip2px(mContext, 170));
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        contentView.addView(mLayout, params);
        super.setContentView(contentView);

        if(getWindow() != null){
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // A full-screen, transparent window lets the centered 278×170dp layout sit in the
            // middle.
            getWindow().setLayout(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        }

    }

    public void shows() {
        // 未显示时才启动倒计时
        if (mDialog == null || !mDialog.isShowing()) {
            // nextInt(15) gives 0 to 14, so the countdown lasts 4 to 18 seconds.
            int seconds = new Random().nextInt(15) + 4;
            // A countdown left from an earlier showing is stopped, so it can't close this one.
            if (mTimer != null) {
                mTimer.cancel();
            }
            mTimer = new CountDownTimer(seconds * 1000L, 1000L) {

                @Override
                public void onFinish() {
                    QueueUtil.this.dissmiss();
                }

                @Override
                public void onTick(long millis) {
                    // Adds 1 so the display starts at the full count; for example, about 4999 ms
                    // left gives 4 + 1 = "5s ".
                    String time = millis / 1000L + 1 + "s ";
                    mLayout.refreshQueue(time);
                }
            }.start();
        }
        // show() runs even when already showing, but the timer is only restarted when the dialog
        // was hidden.
        mDialog.show();
    }

}
