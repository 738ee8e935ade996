/*
 * Touch listener that feeds every touch event to a GestureDetector and returns the detector's
 * result, so an event counts as consumed only when the detector handled it.
 */
package app.titan.bridge;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public final class GestureTouchListener implements View.OnTouchListener {
    public final GestureDetector gestureDetector;

    @Override
    public final boolean onTouch(final View view, final MotionEvent motionEvent) {
        return gestureDetector.onTouchEvent(motionEvent);
    }

    public GestureTouchListener(final GestureDetector gestureDetector) {
        this.gestureDetector = gestureDetector;
    }
}
