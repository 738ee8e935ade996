/*
 * Runnable bound to one GameApp that either refreshes gameApp.keyboardSize under keyboardLock or
 * shows a modal dialog whose two buttons share one listener.
 */
package app.titan.bridge;

import android.app.AlertDialog;

import com.sellerex.titan.GameApp;
import com.sellerex.titan.R;
import com.sellerex.titan.VirtualKeyboardHandler;

/**
 * Field action selects what runs: 0 updates keyboard size, anything else shows the reinstall
 * prompt.
 */
public final class StartupTask implements Runnable {
    public final int action;
    public final GameApp gameApp;

    @Override
    public final void run() {
        switch (this.action) {
            default:
                showReinstallPrompt();
                return;
            case 0:
                updateKeyboardSize();
                return;
        }
    }

    private void updateKeyboardSize() {
        // tryLock makes this a no-op when keyboardLock is already held, rather than waiting for
        // it. The size is recomputed from the main view's current height.
        if (gameApp.keyboardLock.tryLock()) {
            gameApp.keyboardSize = VirtualKeyboardHandler.getKeyboardSize(gameApp.mainView.getHeight());
            gameApp.keyboardLock.unlock();
        }
    }

    private void showReinstallPrompt() {
        final ReinstallPromptListener listener = new ReinstallPromptListener(this);
        String message = this.gameApp.getResources().getString(R.string.UnsatisfiedLinkErrorReinstallPromptKunlun);
        // Every {GAME} placeholder in the string resource is replaced with gameApp.gameName.
        message = message.replace("{GAME}", gameApp.gameName);
        final AlertDialog.Builder builder = new AlertDialog.Builder(gameApp);
        builder.setMessage(message);
        builder.setPositiveButton("OK", listener);
        builder.setNegativeButton("Uninstall", listener);
        // Because the dialog is not cancelable, it closes only through its OK or Uninstall button,
        // and both are handled by a ReinstallPromptListener built with this task.
        builder.setCancelable(false);
        builder.create().show();
    }

    public StartupTask(final GameApp gameApp, final int action) {
        this.action = action;
        this.gameApp = gameApp;
    }
}
