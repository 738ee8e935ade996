/*
 * Builds a scrollable single-choice list: a centered column with a white background, a black title
 * bar, then one BottomLayout per string, with only its right button shown carrying that string. A
 * click reports the entry's index and text to mListener, read at click time and ignored when null.
 * An empty list gives only the title; a null list fails on size().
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

import com.elvano.bcore.view.ListDialog;

import java.util.List;

public class ListLayout extends ScrollView {
    private int      mLayoutWidth;
    private TextView mTitleLayout;
    ListDialog.onItemsListener mListener;

    public ListLayout(Context context, String title, List<String> detail, ListDialog.onItemsListener listener) {
        super(context);
        mListener = listener;
        addView(createParentLayout(context, title, detail));
    }

    private LinearLayout createLinearLayout(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setBackgroundDrawable(ViewTools.getDrawable(context, Color.WHITE));
        layout.setOrientation(LinearLayout.VERTICAL);
        FrameLayout.LayoutParams lps = new FrameLayout.LayoutParams(mLayoutWidth, FrameLayout.LayoutParams.WRAP_CONTENT);
        lps.gravity = Gravity.CENTER;
        layout.setLayoutParams(lps);
        return layout;
    }

    private View createParentLayout(Context context, String title, List<String> detail) {
        mLayoutWidth = ViewTools.getLayoutWidth(context);
        mTitleLayout = createTitleView(context, title);
        LinearLayout parentLayout = createLinearLayout(context);
        parentLayout.addView(mTitleLayout);
        // Each entry gets its own bar, with its own gray top rule and a height of 90 × width /
        // 600, so three entries at a width of 600 add 270 px below the title.
        int len = detail.size();
        for (int i = 0; i < len; i++) {
            BottomLayout bottom = new BottomLayout(context);
            // Copied per iteration so each row's listener reports its own index and text, not
            // those of a later entry.
            final int num = i;
            final String content = detail.get(i);
            bottom.setRightText(content);
            // Only the right button stays visible, and its weight lets it span the whole row.
            bottom.setVisible(false, true);
            bottom.setRightButtonListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onClick(num, content);
                    }

                }
            });
            parentLayout.addView(bottom);
        }
        return parentLayout;
    }

    private TextView createTitleView(Context context, String title) {
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.CENTER_IN_PARENT);

        TextView titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(Color.WHITE);
        // White text on black, unlike ButtonLayout's title, which is black text on the panel
        // background.
        titleView.setBackgroundColor(Color.BLACK);
        titleView.setText(title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 40 * mLayoutWidth / 600);
        titleView.setLayoutParams(lps);
        titleView.setPadding(0, 15 * mLayoutWidth / 600, 0, 15 * mLayoutWidth / 600);
        return titleView;
    }

}
