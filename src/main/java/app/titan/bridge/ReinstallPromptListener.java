/*
 * Handles the buttons of the reinstall prompt through the gameApp of its StartupTask.
 */
package app.titan.bridge;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.sellerex.titan.GameApp;

/**
 * Buttons of the reinstall prompt: OK closes the game; Uninstall asks the system to remove the
 * package so that it can be installed again.
 */
public final class ReinstallPromptListener implements DialogInterface.OnClickListener {
    public final StartupTask task;

    public ReinstallPromptListener(StartupTask task) {
        this.task = task;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        GameApp gameApp = task.gameApp;
        // Only the negative button starts the system uninstall request, for this app's own package
        // URI.
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            gameApp.startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + gameApp.getPackageName())));
        }
        // Every button, the uninstall one included, then finishes the game's activity, so the game
        // ends whether or not the uninstall goes ahead.
        gameApp.finish();
    }
}
