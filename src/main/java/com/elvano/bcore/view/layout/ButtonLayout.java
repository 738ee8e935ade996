/*
 * Builds a scrollable confirmation panel: a centered column with a white background holding a
 * title, a message and a BottomLayout bar, at the ViewTools layout width. The constructor picks
 * the mode: the four-argument form uses mode 1, showing only the right button, and the
 * five-argument form uses mode 2, showing both. The right button calls the define listener and the
 * left one the cancel listener. Both listeners are read from fields at click time and skipped when
 * null. updateContent later swaps the texts and can switch the mode.
 */
package com.elvano.bcore.view.layout;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.view.ButtonDialog;

public class ButtonLayout extends ScrollView {
    private int      mLayoutWidth;
    private TextView mTipText;
    private TextView mTitleLayout;
    private BottomLayout mBottom;
    ButtonDialog.onDefineListener mDefineListener;
    ButtonDialog.onCancelListener mCancelListener;

    public ButtonLayout(Context context, String title, String content, ButtonDialog.onDefineListener listener) {
        super(context);
        mDefineListener = listener;
        addView(createLinearLayout(context, title, content, 1));
    }

    /**
     * The width is read first because the title, text and parent builders all scale from it. Type
     * 1 shows only the right button and type 2 shows both; any other value keeps BottomLayout's
     * default, with both buttons visible.
     */
    private View createLinearLayout(Context context, String title, String content, int type) {
        mLayoutWidth = ViewTools.getLayoutWidth(context);
        mTitleLayout = createTitleView(context, title);
        mTipText = createTextView(context, content);
        mBottom = new BottomLayout(context);
        // The captions are fixed here; updateContent changes the title and message but never
        // these.
        mBottom.setRightText("确认");
        mBottom.setLeftText("取消");
        if (type == 1) {
            mBottom.setVisible(false, true);
        }
        if (type == 2) {
            mBottom.setVisible(true, true);
        }
        mBottom.setLeftButtonListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // In the four-argument form this field stays null, so a click here does nothing
                // even if the button is shown.
                if (mCancelListener != null) {
                    mCancelListener.onClick();
                }

            }
        });
        mBottom.setRightButtonListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mDefineListener != null) {
                    mDefineListener.onClick();
                }

            }
        });
        LinearLayout parentLayout = createParentLayout(context);
        parentLayout.addView(mTitleLayout);
        parentLayout.addView(mTipText);
        parentLayout.addView(mBottom);
        BCoreLog.d("show");
        return parentLayout;
    }

    private LinearLayout createParentLayout(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setBackgroundDrawable(ViewTools.getDrawable(context, Color.WHITE));
        layout.setOrientation(LinearLayout.VERTICAL);
        // The width is the reference layout width, and the gravity centers the panel inside the
        // ScrollView when the view is wider.
        FrameLayout.LayoutParams lps = new FrameLayout.LayoutParams(mLayoutWidth, FrameLayout.LayoutParams.WRAP_CONTENT);
        lps.gravity = Gravity.CENTER;
        layout.setLayoutParams(lps);
        return layout;
    }

    private TextView createTextView(Context context, String text) {
        FrameLayout.LayoutParams lps = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.BLACK);
        // Message text is 30 × width / 600 px, with equal bottom padding to separate it from the
        // button bar.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30 * mLayoutWidth / 600);
        textView.setLayoutParams(lps);
        textView.setPadding(0, 0, 0, 30 * mLayoutWidth / 600);
        textView.setText(text);
        return textView;
    }

    private TextView createTitleView(Context context, String title) {
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.CENTER_IN_PARENT);

        TextView titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(Color.BLACK);
        titleView.setText(title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 40 * mLayoutWidth / 600);
        titleView.setLayoutParams(lps);
        // Title text is 40 × width / 600 with 15 × width / 600 above and below; at a width of 600
        // that is 40 px text with 15 px padding.
        titleView.setPadding(0, 15 * mLayoutWidth / 600, 0, 15 * mLayoutWidth / 600);
        return titleView;
    }

    /**
     * Types other than 1 or 2 leave button visibility as it was, and the listeners are not
     * touched.
     */
    public void updateContent(String title, String content, int type) {
        if (type == 1) {
            mBottom.setVisible(false, true);
        }
        if (type == 2) {
            mBottom.setVisible(true, true);
        }
        mTitleLayout.setText(title);
        mTipText.setText(content);
    }
    public ButtonLayout(Context context, String title, String content, ButtonDialog.onDefineListener listener, ButtonDialog.onCancelListener cancelListener) {
        super(context);
        mDefineListener = listener;
        mCancelListener = cancelListener;
        addView(createLinearLayout(context, title, content, 2));
    }

}
