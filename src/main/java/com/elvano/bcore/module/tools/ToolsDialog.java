/*
 * Builds a white, rounded dialog as a vertical LinearLayout that puts itself into the window
 * manager as its own window. The constructor sizes everything from mLayoutWidth and prepares the
 * window params. The caller then adds title, content and button row in the order they should
 * appear and calls show to attach the window. A button click removes the window again before the
 * listener runs.
 */
package com.elvano.bcore.module.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ToolsDialog extends LinearLayout {

    /**
     * Told which button of a ToolsDialog was clicked, after the dialog is dismissed.
     */
    interface OnButtonClickListener {
        void onClick(View button);
    }

    private Context mContext;
    private int mLayoutWidth;
    private WindowManager mWinManager;
    private WindowManager.LayoutParams mWinParams;
    OnButtonClickListener mListener;

    public ToolsDialog(Context context) {
        super(context);
        this.mContext = context;
        this.mLayoutWidth = this.getLayoutWidth(context);
        this.onInitWindow(context);
        this.onInit(context);
    }

    /**
     * For a 1080x1920 screen the shorter side is 1080, times 5 is 5400, over 6 gives 900; other
     * sizes are fractions of this over 600.
     */
    private int getLayoutWidth(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels) * 5 / 6;
    }

    private void onInit(Context context) {
        this.setOrientation(LinearLayout.VERTICAL);
        this.setLayoutParams(new LayoutParams(this.mLayoutWidth * 400 / 600, LayoutParams.WRAP_CONTENT));
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.WHITE);
        // With a layout width of 900 the corner radius is 12 px.
        drawable.setCornerRadius(this.mLayoutWidth * 8 / 600);
        this.setBackgroundDrawable(drawable);
    }

    /**
     * Must run before show, which adds this view with these params; the translucent format lets
     * the rounded corners show what lies behind.
     */
    private void onInitWindow(Context context) {
        this.mWinManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.mWinParams = new WindowManager.LayoutParams();
        this.mWinParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        this.mWinParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The window wraps its content.
        this.mWinParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        this.mWinParams.format = PixelFormat.TRANSLUCENT;
        this.mWinParams.gravity = Gravity.CENTER;
    }

    /**
     * Takes the view out of the window manager at once, so it has to have been attached by show
     * first.
     */
    public void dimiss() {
        this.mWinManager.removeViewImmediate(this);
    }

    /**
     * Only hides the view; the window stays added, so dimiss is still needed to remove it.
     */
    public void hide() {
        this.setVisibility(View.GONE);
    }

    @SuppressLint("NewApi")
    public void setButtonEvent(OnButtonClickListener listener, String... buttonText) {
        // Each call replaces the listener and appends another button row below what has been added
        // so far.
        this.mListener = listener;
        LinearLayout linearLayout = new LinearLayout(this.mContext);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < buttonText.length; ++i) {
            Button tmpButton = new Button(this.mContext);
            // Weight 1 makes every button in the row take an equal share of its width.
            LayoutParams buttonParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1f);

            // With a layout width of 900 this is -12, so sides and top get -12 and bottom -18.
            int margin = (-this.mLayoutWidth) * 8 / 600;
            buttonParams.setMargins(margin, margin, margin, (margin / 2) + margin);
            tmpButton.setText(buttonText[i]);

            // 34/600 of the layout width, e.g. 900 gives 51 px.
            tmpButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.mLayoutWidth * 34 / 600);

            tmpButton.setGravity(Gravity.CENTER);
            tmpButton.setLayoutParams(buttonParams);
            tmpButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // The dialog is already removed when the listener runs, and the listener gets
                    // the clicked button to tell which one it was.
                    ToolsDialog.this.dimiss();
                    if((ToolsDialog.this).mListener != null) {
                        ToolsDialog.this.mListener.onClick(tmpButton);
                    }
                }
            });

            linearLayout.addView(tmpButton);
        }

        this.addView(linearLayout, layoutParams);
    }

    public void setContent(String content) {
        TextView tv = new TextView(this.mContext);
        tv.setText(content);

        // With a layout width of 900 this gives 54 px text, 60 px side padding and 30 px below.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.mLayoutWidth * 36 / 600);

        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.DKGRAY);
        int padding = this.mLayoutWidth * 40 / 600;
        tv.setPadding(padding, 0, padding, padding / 2);
        this.addView(tv);
    }

    public void setTitle(String title) {
        TextView tv = new TextView(this.mContext);
        tv.setText(title);

        // At 900 the title text is 57 px, with padding above but none below, so the next view sits
        // close under it.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.mLayoutWidth * 38 / 600);

        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.BLACK);
        int padding = this.mLayoutWidth * 40 / 600;
        tv.setPadding(padding, padding / 2, padding, 0);
        this.addView(tv);
    }

    /**
     * Adding the view again while it is still shown makes the window manager throw.
     */
    public void show() {
        this.mWinManager.addView(this, this.mWinParams);
    }
}
