package app.titan.bridge;

import android.content.DialogInterface;

import com.sellerex.titan.NativeDialogManager;

/**
 * Click listener that reports dialog button presses to the dialog manager.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {

    public final NativeDialogManager manager;

    public DialogClickListener(NativeDialogManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int button;
        // The positive and negative buttons map to 1 and 2. Every other button, including neutral,
        // maps to 0.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            button = 1;
        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
            button = 2;
        } else {
            button = 0;
        }
        // The result is reported under the manager's own dialogId, not the DialogInterface that
        // was passed in.
        manager.notifyDismissed(manager.dialogId, button);
    }
}
