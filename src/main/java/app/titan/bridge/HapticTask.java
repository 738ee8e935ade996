/*
 * Runnable that triggers haptic feedback of the stored type on GameApp's current view, with the
 * flag that ignores the global haptic setting.
 */
package app.titan.bridge;

import android.view.HapticFeedbackConstants;

import com.sellerex.titan.GameApp;

public final class HapticTask implements Runnable {
    public final int feedbackType;

    @Override
    public final void run() {
        GameApp.getInstance().getView().performHapticFeedback(this.feedbackType, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
    }

    public HapticTask(final int feedbackType) {
        this.feedbackType = feedbackType;
    }
}
