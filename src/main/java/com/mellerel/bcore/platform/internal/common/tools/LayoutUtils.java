/*
 * Converts dp sizes to pixels with the screen density in the context's resources.
 */
package com.mellerel.bcore.platform.internal.common.tools;

import android.content.Context;

public class LayoutUtils {

    /**
     * Density-independent pixels to pixels, rounded.
     */
    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before truncation rounds to the nearest pixel: at density 2.75, 10 dp gives
        // 27.5 + 0.5 = 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
