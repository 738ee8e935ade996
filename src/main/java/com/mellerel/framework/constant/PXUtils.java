/*
 * Computes platform dialog sizes in pixels from the activity's display metrics and reports the
 * current orientation.
 */
package com.mellerel.framework.constant;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.mellerel.bcore.platform.internal.common.tools.LayoutUtils;

/**
 * Sizes of the platform's dialogs: 330x300dp, or the screen where that is smaller.
 */
public class PXUtils {

    public static int getLayoutW(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Capped by the screen width; e.g. if 330dp converts to 990 px on a 720 px-wide screen,
        // the result is 720.
        return Math.min(LayoutUtils.dip2px(activity, 330), metrics.widthPixels);
    }

    public static int getLayoutH(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return Math.min(LayoutUtils.dip2px(activity, 300), metrics.heightPixels);
    }

    public static int getOrientation(Activity activity) {
        return activity.getResources().getConfiguration().orientation;
    }
}
