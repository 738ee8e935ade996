/*
 * Touch listener that redispatches every event to GameApp's current view and returns false, so the
 * view it is attached to still handles the event.
 */
package app.titan.bridge;

import android.view.MotionEvent;
import android.view.View;

import com.sellerex.titan.GameApp;

public final class TouchForwarder implements View.OnTouchListener {
    @Override
    public final boolean onTouch(final View view, final MotionEvent motionEvent) {
        GameApp.getInstance().getView().dispatchTouchEvent(motionEvent);
        return false;
    }
}
