/*
 * Works out the panels' sizes from the shorter screen side and builds their backgrounds as
 * GradientDrawables, so the proportions stay the same in either orientation.
 */
package com.elvano.bcore.view.layout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.DisplayMetrics;

/**
 * Sizes and backgrounds of the SDK's panels, scaled from the layout width.
 */
public class ViewTools {

    /**
     * Five sixths of the shorter screen side, e.g. 900 on a 1080x1920 screen.
     */
    public static int getLayoutWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Multiplies before dividing in int arithmetic: 1080 * 5 = 5400, and 5400 / 6 = 900.
        return Math.min(metrics.widthPixels, metrics.heightPixels) * 5 / 6;
    }

    /**
     * A button background, white and grey while pressed, with the panel's bottom-left corner
     * rounded for side 1 and the bottom-right for side 2.
     */
    public static Drawable getSelector(Context context, int side) {
        StateListDrawable selector = new StateListDrawable();
        // The pressed state must be added before the empty set: a StateListDrawable uses the first
        // state that matches, and the empty set matches every state.
        selector.addState(new int[]{android.R.attr.state_pressed}, bottomCorner(context, Color.LTGRAY, side));
        selector.addState(new int[0], bottomCorner(context, Color.WHITE, side));
        return selector;
    }

    /**
     * A panel background of the colour with rounded corners.
     */
    public static Drawable getDrawable(Context context, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius(context));
        return drawable;
    }

    private static Drawable bottomCorner(Context context, int color, int side) {
        float r = radius(context);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        // Corner pairs run top-left, top-right, bottom-right, bottom-left.
        drawable.setCornerRadii(side == 1 ? new float[]{0, 0, 0, 0, 0, 0, r, r} : new float[]{0, 0, 0, 0, r, r, 0, 0});
        return drawable;
    }

    private static float radius(Context context) {
        // width * 8 stays an int until the float division: a 900 px layout gives 7200 / 600 = 12
        // px.
        return getLayoutWidth(context) * 8 / 600f;
    }
}
