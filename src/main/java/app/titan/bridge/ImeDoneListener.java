/*
 * When the keyboard's Done action fires, InputEditText.defaultSink runs on the game view; every
 * other editor action is ignored.
 */
package app.titan.bridge;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.sellerex.titan.GameApp;

/**
 * Listener for the IME Done action on the editor.
 */
public final class ImeDoneListener implements TextView.OnEditorActionListener {

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            GameApp.getInstance().runOnView(InputEditText.defaultSink);
        }
        // Returning false leaves the action unconsumed, so default Done handling still runs.
        return false;
    }
}
