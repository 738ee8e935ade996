/*
 * Lazily created singleton that floats a small text badge in its own window over an activity. show
 * records the activity's window manager along with the badge, and hide removes the badge from that
 * same manager. A non-null badge marks it as attached.
 */
package com.mellerel.demo.platform.sdk;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * The platform's float window: a small "mubao" badge at the activity's top left.
 */
public class ToolBar {
    private static ToolBar instance;
    private WindowManager mWindow;
    private TextView mBadge;

    public static ToolBar getInstance() {
        if (instance == null) {
            instance = new ToolBar();
        }
        return instance;
    }

    /**
     * Shown once; a second call keeps the badge that shows.
     */
    public void show(Activity activity) {
        // A non-null badge means one is already attached, so a second view is never added.
        if (mBadge != null) {
            return;
        }
        mWindow = activity.getWindowManager();
        mBadge = new TextView(activity);
        mBadge.setText("mubao");
        mBadge.setTextColor(Color.WHITE);
        mBadge.setBackgroundColor(0xffff680f);
        mBadge.setPadding(16, 8, 16, 8);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        // Not focusable, so key input and the soft keyboard stay with the activity beneath.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.format = PixelFormat.TRANSLUCENT;
        params.gravity = Gravity.TOP | Gravity.START;
        mWindow.addView(mBadge, params);
    }

    public void hide() {
        if (mBadge != null) {
            mWindow.removeView(mBadge);
            // Clearing the field lets a later show attach a fresh badge, possibly on another
            // activity.
            mBadge = null;
        }
    }
}
