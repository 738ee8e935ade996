package app.titan.bridge;

import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.sellerex.titan.ScInfoBox;

// Runs one of two UI actions selected by the action index
public final class ActionTask implements Runnable {

    public final int action;
    public final Object target;

    public ActionTask(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() {
        // Action 0 needs an ScInfoBox target, and any other value needs a SwipeGestureListener. A
        // mismatched pair throws ClassCastException.
        switch (action) {
            case 0:
                ScInfoBox infoBox = (ScInfoBox) target;
                // Remove the info box view, and its parent too once it is empty
                CoordinatorLayout parent = (CoordinatorLayout) infoBox.view.getParent();
                if (parent != null) {
                    parent.removeView(infoBox.view);
                    // An emptied CoordinatorLayout is detached from its own parent, which must be
                    // a ViewGroup.
                    if (parent.getChildCount() == 0) {
                        ((ViewGroup) parent.getParent()).removeView(parent);
                    }
                }
                break;
            default:
                ((SwipeGestureListener) target).webView.onSwipeRight();
                break;
        }
    }
}
