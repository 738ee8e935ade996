/*
 * Reuses the agreement panel's frame with a centred explanatory message in place of the privacy
 * page. Button handling is attached through the same two listener setters.
 */
package com.mellerel.framework.userAgreement;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.mellerel.bcore.platform.internal.common.tools.LayoutUtils;

/**
 * Asked after a decline: decline for good (left) or read the agreement again (right).
 */
public class PACheckLayout extends UserAgreementLayout {

    public PACheckLayout(Activity activity) {
        super(activity, "温馨提示", message(activity), "仍不同意", "查看协议");
    }

    /**
     * Static because it runs inside the super call's arguments, before the instance exists.
     */
    private static TextView message(Activity activity) {
        TextView text = new TextView(activity);
        text.setText("您需要同意用户协议与隐私政策才能使用本游戏的服务。若不同意，将无法进入游戏。");
        text.setTextColor(Color.DKGRAY);
        text.setGravity(Gravity.CENTER);
        int padding = LayoutUtils.dip2px(activity, 16);
        text.setPadding(padding, padding, padding, padding);
        return text;
    }
}
