/*
 * Takes down the keyboard dialog shared through VirtualKeyboardHandler.dialog: it hides the soft
 * input, may report the dismissal, restores system UI and dismisses the dialog. It then clears the
 * shared reference, so the next show creates a fresh dialog.
 */
package app.titan.bridge;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.sellerex.titan.KeyboardDialog;
import com.sellerex.titan.VirtualKeyboardHandler;

/**
 * Hides the keyboard dialog, optionally notifying dismissal.
 */
public final class HideKeyboardTask implements Runnable {

    public final boolean notifyOnDismiss;
    /**
     * When true, this overrides notifyOnDismiss, so no dismissal is reported.
     */
    public final boolean suppressNotify;

    public HideKeyboardTask(boolean notifyOnDismiss, boolean suppressNotify) {
        this.notifyOnDismiss = notifyOnDismiss;
        this.suppressNotify = suppressNotify;
    }

    @Override
    public final void run() {
        KeyboardDialog kb = VirtualKeyboardHandler.dialog;
        if (kb == null) return;

        InputMethodManager imm = (InputMethodManager) kb.activity
            .getSystemService(Context.INPUT_METHOD_SERVICE);

        if (imm != null && kb.inputField != null) {
            imm.hideSoftInputFromWindow(kb.inputField.getWindowToken(), 0);
            kb.inputField.clearFocus();

            // Report that the keyboard was dismissed
            if (notifyOnDismiss && !suppressNotify) {
                VirtualKeyboardHandler.inputKeyboardDismissed();
            }

            // Restore system UI visibility
            kb.activity.setSystemUiVisibility();
            kb.activity.setSystemUiVisibilityDelayed(2000L);

            kb.dismiss();
        }

        // This is cleared even when no hide happened because the IME or field was missing, so the
        // next ShowKeyboardTask builds a new dialog.
        VirtualKeyboardHandler.dialog = null;
    }
}
