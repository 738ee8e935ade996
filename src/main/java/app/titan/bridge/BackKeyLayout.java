package app.titan.bridge;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import com.sellerex.titan.GameApp;
import com.sellerex.titan.VirtualKeyboardHandler;

/**
 * Custom layout that hides the keyboard dialog when the back key
 * is released, before the IME handles the event.
 */
public final class BackKeyLayout extends RelativeLayout {

    public BackKeyLayout(Context context) {
        super(context);
    }

    @Override
    public final boolean dispatchKeyEventPreIme(KeyEvent event) {
        // Fires once per back release and not on press.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (VirtualKeyboardHandler.dialog != null) {
                GameApp.getInstance().runOnUiThread(
                        new HideKeyboardTask(true, false));
            }
            // The flag is cleared even when no dialog exists.
            VirtualKeyboardHandler.keyboardShown = false;
        }
        // The event still passes on, so the IME and the activity also see the back key.
        return super.dispatchKeyEventPreIme(event);
    }
}
