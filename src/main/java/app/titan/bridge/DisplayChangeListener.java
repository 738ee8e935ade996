/*
 * Forwards display added, changed and removed events from the platform display manager to static
 * GameApp methods, passing only the display id and keeping no state.
 */
package app.titan.bridge;

import android.hardware.display.DisplayManager;

import com.sellerex.titan.GameApp;

public final class DisplayChangeListener implements DisplayManager.DisplayListener {
    @Override
    public final void onDisplayAdded(final int displayId) {
        GameApp.nOnDisplayAdded(displayId);
    }

    @Override
    public final void onDisplayChanged(final int displayId) {
        GameApp.nOnDisplayChanged(displayId);
    }

    @Override
    public final void onDisplayRemoved(final int displayId) {
        GameApp.nOnDisplayRemoved(displayId);
    }
}
