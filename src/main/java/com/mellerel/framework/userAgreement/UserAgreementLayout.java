/*
 * Vertical panel on a rounded white background, holding a title row, a content view that takes the
 * remaining height and a two-button bar at the bottom. The public constructor fills it with the
 * agreement page. Subclasses pass their own title, content and button texts to the package-private
 * constructor. Callers attach click handling afterwards through the two listener setters, which
 * hand it to the bottom bar.
 */
package com.mellerel.framework.userAgreement;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.bcore.view.layout.BottomLayout;
import com.mellerel.bcore.platform.internal.common.tools.LayoutUtils;
import com.mellerel.framework.constant.RoundCorner;

/**
 * The privacy agreement panel: a title, the privacy page, and decline (left) and accept (right).
 */
public class UserAgreementLayout extends LinearLayout {
    /**
     * Kept so the listener setters can reach the buttons after construction.
     */
    private final BottomLayout mBottom;

    public UserAgreementLayout(Activity activity) {
        this(activity, "用户协议与隐私政策", new UserAgreementCenterLayout(activity), "不同意", "同意");
    }

    UserAgreementLayout(Activity activity, String title, View content, String left, String right) {
        super(activity);
        setOrientation(VERTICAL);
        setBackgroundDrawable(new RoundCorner(activity, Color.WHITE, LayoutUtils.dip2px(activity, 4)));
        TextView titleView = new TextView(activity);
        titleView.setText(title);
        titleView.setTextColor(0xffff680f);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setGravity(Gravity.CENTER);
        int padding = LayoutUtils.dip2px(activity, 12);
        titleView.setPadding(padding, padding, padding, padding);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // A height of 0 with weight 1 gives the content all the height that the title and the
        // bottom bar leave free.
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        mBottom = new BottomLayout(activity);
        mBottom.setLeftText(left);
        mBottom.setRightText(right);
        addView(mBottom);
    }

    public void setOnLeftButtonListener(View.OnClickListener listener) {
        mBottom.setLeftButtonListener(listener);
    }

    public void setOnRightButtonListener(View.OnClickListener listener) {
        mBottom.setRightButtonListener(listener);
    }
}
