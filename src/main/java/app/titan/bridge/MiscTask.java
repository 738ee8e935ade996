/*
 * Runnable whose mode picks one of four jobs, casting payload to the type that job needs. Mode 0
 * reapplies GameApp's system UI visibility. Mode 1 opens the chat screen with a map of options.
 * Mode 2 sets the keyboard dialog's text. Any other mode zeroes the payload's timestamp.
 */
package app.titan.bridge;

import android.text.Editable;

import app.support.ChatFragment;

import com.sellerex.titan.GameApp;
import com.sellerex.titan.HelpshiftTitan;
import com.sellerex.titan.KeyboardDialog;
import com.sellerex.titan.SupercellId;

import java.util.Map;

public final class MiscTask implements Runnable {
    public final int mode;
    public final Object payload;

    @Override
    public final void run() {
        switch (mode) {
            case 2: {
                KeyboardDialog dialog = KeyboardDialog.instance;
                // When there is no dialog or no input field yet, the text is stored in
                // KeyboardDialog.pendingText instead of being applied.
                if (dialog != null && dialog.inputField != null) {
                    String text = (String) payload;
                    // suppressWatcher stays true only for the duration of the full-text replace
                    // below.
                    dialog.inputField.suppressWatcher = true;
                    Editable content = dialog.inputField.getEditableText();
                    content.replace(0, content.length(), text);
                    dialog.inputField.suppressWatcher = false;
                    break;
                }
                KeyboardDialog.pendingText = (String) payload;
                break;
            }
            default: {
                ((SupercellId) payload).timestamp = 0L;
                break;
            }
            case 1: {
                try {
                    // resumePending is set before the screen is shown and stays set even if
                    // showWithOptions throws, because the exception is swallowed.
                    HelpshiftTitan.resumePending = true;
                    ChatFragment.showWithOptions(GameApp.getInstance(), (Map) payload);
                }
                catch (Exception ignored) {}
                break;
            }
            case 0: {
                ((GameApp) payload).setSystemUiVisibility();
                break;
            }
        }

    }

    public MiscTask(final int mode, final Object payload) {
        this.mode = mode;
        this.payload = payload;
    }
}
