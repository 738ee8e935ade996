/*
 * Finds an app drawable by resource name at runtime, without a generated id.
 */
package com.mellerel.framework.constant;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class DrawableUtils {

    /**
     * The app's drawable of that name, e.g. wbview_back; null when there is none.
     */
    public static Drawable getMelleRelIcon(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        // getIdentifier gives 0 for an unknown name, which maps to null.
        return id == 0 ? null : context.getResources().getDrawable(id, context.getTheme());
    }
}
