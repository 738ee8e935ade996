// Stand-in for androidx's CoordinatorLayout (Google Maven only): a FrameLayout, which is all the
// app's info boxes need of it.
package androidx.coordinatorlayout.widget;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Only a FrameLayout here, without the child behaviors and inset handling of androidx
 * CoordinatorLayout.
 */
public class CoordinatorLayout extends FrameLayout {
    public CoordinatorLayout(Context context) {
        super(context);
    }
}
