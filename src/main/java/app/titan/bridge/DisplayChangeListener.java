package app.titan.bridge;

import android.hardware.display.DisplayManager;

import com.sellerex.titan.GameApp;

/**
 * Forwards display ids to native code for add, change and remove events.
 */
public final class DisplayChangeListener implements DisplayManager.DisplayListener {
    @Override
    public final void onDisplayAdded(final int i) {
        GameApp.nOnDisplayAdded(i);
    }

    @Override
    public final void onDisplayChanged(final int i) {
        GameApp.nOnDisplayChanged(i);
    }

    @Override
    public final void onDisplayRemoved(final int i) {
        GameApp.nOnDisplayRemoved(i);
    }
}
