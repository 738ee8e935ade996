/*
 * Runnable that reads the four safe insets of a display cutout and passes them to
 * GameApp.setSafeMargins in bottom, top, left, right order.
 */
package app.titan.bridge;

import android.view.DisplayCutout;

import com.sellerex.titan.GameApp;

public final class SafeMarginTask implements Runnable {
    public final DisplayCutout displayCutout;

    @Override
    public final void run() {
        GameApp.setSafeMargins(displayCutout.getSafeInsetBottom(), displayCutout.getSafeInsetTop(), displayCutout.getSafeInsetLeft(), displayCutout.getSafeInsetRight());
    }

    public SafeMarginTask(final DisplayCutout displayCutout) {
        this.displayCutout = displayCutout;
    }
}
