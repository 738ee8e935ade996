package androidx.appcompat.widget;

import android.graphics.Typeface;

import com.sellerex.titan.GameApp;
import com.sellerex.titan.LocationService;
import com.sellerex.titan.VirtualKeyboardHandler;

import java.io.File;

import app.support.BackgroundTask;

/**
 * Small app task of several kinds, with c its first argument and b its second. 11 hands the typed
 * text to the engine; 7 asks the engine for the keyboard's font and sets it on the UI thread;
 * 8 stops the location updates.
 */
public final class r1_2 implements Runnable {
    public final int a;
    public final Object b;
    public final Object c;

    public r1_2(Object c, Object b, int a) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 11:
                VirtualKeyboardHandler.inputTextChanged((String) this.b);
                break;
            case 7: {
                // A font the engine has no file for leaves the dialog's typeface as it is.
                String path = VirtualKeyboardHandler.getFontPath((String) this.b);
                if (path != null && new File(path).isFile()) {
                    GameApp.getInstance().runOnUiThread(new BackgroundTask(this, Typeface.createFromFile(path), 5));
                }
                break;
            }
            default: {
                LocationService service = (LocationService) this.c;
                service.locationManager.removeUpdates(service);
                break;
            }
        }
    }
}
