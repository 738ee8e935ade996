/*
 * Shows a native dialog on the UI thread unless NativeDialogManager.currentDialog is already set.
 * In that case the title, message, three button labels and id are copied into a PendingDialog and
 * appended to pendingDialogs. Otherwise a NativeDialogManager fragment is built with those values
 * as its arguments, shown, and recorded as currentDialog.
 */
package app.titan.bridge;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;

import com.sellerex.titan.GameApp;
import com.sellerex.titan.NativeDialogManager;

/**
 * Builds and shows a NativeDialogManager instance on the UI thread.
 */
public final class NativeDialogShowTask implements Runnable {

    public final String title;
    public final String message;
    public final String button;
    public final String button2;
    public final String button3;
    public final int id;
    public final GameApp app;

    public NativeDialogShowTask(String title, String message,
                                String button, String button2,
                                String button3, int id, GameApp app) {
        this.title = title;
        this.message = message;
        this.button = button;
        this.button2 = button2;
        this.button3 = button3;
        this.id = id;
        this.app = app;
    }

    @Override
    public final void run() {
        // ShowDialog checks currentDialog on the engine's thread, before an earlier task has set
        // it; a dialog that finds one showing here waits in the queue like the others.
        if (NativeDialogManager.currentDialog != null) {
            PendingDialog pending = new PendingDialog();
            pending.title = title;
            pending.message = message;
            pending.button = button;
            pending.button2 = button2;
            pending.button3 = button3;
            pending.id = id;
            NativeDialogManager.pendingDialogs.add(pending);
            return;
        }
        NativeDialogManager mgr = new NativeDialogManager();
        mgr.setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_DeviceDefault_Dialog);

        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        args.putString("button", button);
        args.putString("button2", button2);
        args.putString("button3", button3);
        args.putInt("id", id);
        mgr.setArguments(args);

        FragmentManager fm = app.getFragmentManager();
        try {
            mgr.show(fm, "NativeDialog");
            // currentDialog is set only after show() returns without throwing, so a failed show
            // does not make later requests queue behind it.
            NativeDialogManager.currentDialog = mgr;
        } catch (Exception e) {
            // The exception goes to GameApp.debuggerException, and this request is dropped, not
            // queued.
            GameApp.debuggerException(e);
        }
    }
}
