/*
 * Horizontal panel pairing an indeterminate progress spinner with a message that callers change
 * through setText; its padding scales with the width ViewTools reports.
 */
package com.mellerel.demo.platform.sdk.layout;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elvano.bcore.view.layout.ViewTools;

/**
 * A spinner beside a message, on a white panel.
 */
public class LoadingLayout extends LinearLayout {
    private final TextView mText;

    public LoadingLayout(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundDrawable(ViewTools.getDrawable(context, Color.WHITE));
        // Padding is 30/600 of the layout width; e.g. a width of 1200 px gives 60 px on every side
        // and between spinner and text.
        int padding = ViewTools.getLayoutWidth(context) * 30 / 600;
        setPadding(padding, padding, padding, padding);
        addView(new ProgressBar(context));
        mText = new TextView(context);
        mText.setTextColor(Color.DKGRAY);
        mText.setPadding(padding, 0, 0, 0);
        addView(mText);
    }

    public void setText(String text) {
        mText.setText(text);
    }
}
