/*
 * A thin InsetDrawable: the wrapped drawable is drawn inset from this drawable's bounds by the
 * four values, in pixels.
 */
package cardview;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;

/**
 * A drawable drawn inside the given padding on each side.
 */
public final class PaddedDrawable extends InsetDrawable {

    public PaddedDrawable(final Drawable drawable, final int left, final int top, final int right, final int bottom) {
        super(drawable, left, top, right, bottom);
    }
}
