package androidx.appcompat.widget;

import android.graphics.Typeface;

import com.sellerex.titan.GameApp;
import com.sellerex.titan.LocationService;
import com.sellerex.titan.VirtualKeyboardHandler;

import java.io.File;

import app.support.BackgroundTask;

/**
 * Small app task of several kinds, with target its first argument and arg its second. 11 hands the
 * typed text to the engine; 7 asks the engine for the keyboard's font and sets it on the UI thread;
 * 8 stops the location updates.
 */
public final class KeyboardLocationTask implements Runnable {
    public final int kind;
    public final Object arg;
    public final Object target;

    public KeyboardLocationTask(Object target, Object arg, int kind) {
        this.kind = kind;
        this.arg = arg;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 11:
                VirtualKeyboardHandler.inputTextChanged((String) this.arg);
                break;
            case 7: {
                // A font the engine has no file for leaves the dialog's typeface as it is.
                String path = VirtualKeyboardHandler.getFontPath((String) this.arg);
                if (path != null && new File(path).isFile()) {
                    GameApp.getInstance().runOnUiThread(new BackgroundTask(this, Typeface.createFromFile(path), 5));
                }
                break;
            }
            default: {
                LocationService service = (LocationService) this.target;
                service.locationManager.removeUpdates(service);
                break;
            }
        }
    }
}
