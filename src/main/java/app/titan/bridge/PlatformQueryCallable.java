/*
 * Callable whose mode selects one of two platform actions on an untyped target. Mode 0 treats the
 * target as GameApp and returns the text of the clipboard's first item. Any other mode treats it
 * as LocationService, opens the system location settings and returns TRUE.
 */
package app.titan.bridge;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.sellerex.titan.GameApp;
import com.sellerex.titan.LocationService;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.Callable;

public final class PlatformQueryCallable implements Callable {
    public final int mode;
    public final Object target;

    @Override
    public final Object call() {
        switch (mode) {
            case 0: return readClipboardText();
            default: return openLocationSettings();
        }
    }

    Object readClipboardText() {
        try {
            final ClipboardManager clipboardManager = ((ClipboardManager) ((GameApp) target).getSystemService(Context.CLIPBOARD_SERVICE));
            // An empty clipboard, or a clip with no items, falls through and returns an empty
            // string.
            if (clipboardManager.hasPrimaryClip() && clipboardManager.getPrimaryClip().getItemCount() > 0) {
                // For a clip item without text, getText returns null and toString throws. The
                // outer catch then reports the exception to GameApp.debuggerException and the
                // method returns an empty string.
                String text = clipboardManager.getPrimaryClip().getItemAt(0).getText().toString();
                try {
                    text.getBytes("UTF-8");
                    return text;
                }
                catch (UnsupportedEncodingException ign) {
                    // fall through and return an empty string
                }
            }
        }
        catch (Exception e) {
            GameApp.debuggerException(e);
        }
        return "";
    }

    Object openLocationSettings() {
        final Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        ((LocationService) target).game.startActivity(intent);
        return Boolean.TRUE;
    }

    public PlatformQueryCallable(final int mode, final Object target) {
        this.mode = mode;
        this.target = target;
    }
}
