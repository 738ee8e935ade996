package app.titan.bridge;

import android.view.MotionEvent;
import android.view.View;

import com.sellerex.titan.KeyboardDialog;

/**
 * Touch listener for the keyboard dialog overlay.
 * Forwards all touch events to the underlying activity's view.
 */
public final class KeyboardTouchListener implements View.OnTouchListener {

    public final KeyboardDialog dialog;

    public KeyboardTouchListener(KeyboardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Use raw screen coordinates before handing the event to the game view
        event.setLocation(event.getRawX(), event.getRawY());
        // The coordinates were rewritten in place, so the game view receives screen-space
        // positions, and its result becomes this listener's return value.
        return dialog.activity.getView().dispatchTouchEvent(event);
    }
}
