/*
 * Builds a fixed-height bottom bar: a 1-pixel gray rule on top, then a row of two equal-width
 * buttons split by a 1-pixel gray divider. Every size scales from ViewTools.getLayoutWidth as
 * value × width / 600, so init reads the width before building children. Callers fill the bar
 * through the text, listener and visibility setters after construction; ButtonLayout uses it as a
 * dialog's button bar and ListLayout as one row per entry.
 */
package com.elvano.bcore.view.layout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BottomLayout extends LinearLayout {
    /**
     * Reference width that every pixel size here is scaled against; a width of 0 makes all text
     * sizes and padding 0.
     */
    private int    mLayoutWidth;
    private Button mLeftButton;
    private Button mRightButton;

    public BottomLayout(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        init(context);
    }

    private Button createButton(Context context, Drawable drawable, int type) {
        Button button = new Button(context);
        button.setTextColor(Color.BLACK);
        // Integer math multiplies before dividing: at a width of 1080 the text is 38 × 1080 / 600
        // = 68 px, with 68.4 truncated.
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, 38 * mLayoutWidth / 600);
        button.setBackgroundDrawable(drawable);
        button.setGravity(Gravity.CENTER);
        int verticalPadding = 20 * mLayoutWidth / 600;
        button.setPadding(0, verticalPadding, 0, verticalPadding);
        // Zero width with weight 1 makes the buttons split the row equally; a GONE button drops
        // out of the split so the other fills the row, while the divider stays.
        button.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));

        return button;
    }

    private TextView createRule(Context context) {
        // One pixel tall and full width: the horizontal rule drawn above the button row.
        LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        TextView rule = new TextView(context);
        rule.setGravity(Gravity.CENTER);
        rule.setBackgroundColor(Color.GRAY);
        rule.setLayoutParams(lps);
        return rule;
    }

    private TextView createLine(Context context) {
        // One pixel wide and full height: the vertical divider between the two buttons.
        LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT);
        TextView line = new TextView(context);
        line.setGravity(Gravity.CENTER);
        line.setBackgroundColor(Color.GRAY);
        line.setLayoutParams(lps);
        return line;
    }

    private void init(Context context) {
        // Must run first, because createButton and the bar height below both read this width.
        mLayoutWidth = ViewTools.getLayoutWidth(context);
        LinearLayout row = new LinearLayout(context);
        // The height goes on the bar itself, e.g. 90 × 1080 / 600 = 162 px at a width of 1080.
        LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 90 * mLayoutWidth / 600);
        setLayoutParams(lps);
        setBackgroundColor(Color.TRANSPARENT);

        mLeftButton = createButton(context, ViewTools.getSelector(context, 1), 0);
        mRightButton = createButton(context, ViewTools.getSelector(context, 2), 0);
        TextView line = createLine(context);
        row.addView(mLeftButton);
        row.addView(line);
        row.addView(mRightButton);

        addView(createRule(context));
        addView(row);
    }

    public void setLeftButtonListener(View.OnClickListener listener) {
        mLeftButton.setOnClickListener(listener);
    }

    public void setLeftText(String text) {
        mLeftButton.setText(text);
    }

    public void setRightButtonListener(View.OnClickListener listener) {
        mRightButton.setOnClickListener(listener);
    }

    public void setRightText(String text) {
        mRightButton.setText(text);
    }

    public void setVisible(boolean left, boolean right) {
        // GONE rather than INVISIBLE, so a hidden button gives its weight share to the other one.
        mLeftButton.setVisibility(left ? VISIBLE : GONE);
        mRightButton.setVisibility(right ? VISIBLE : GONE);
    }

    public BottomLayout(Context context, int type) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        init(context);
    }
}
