package app.titan.bridge;

import com.sellerex.titan.VirtualKeyboardHandler;

/**
 * Reports that the input's OK action was pressed.
 */
public final class OkPressedTask implements Runnable {

    /**
     * Holds no state, so one instance can serve every OK press.
     */
    @Override
    public final void run() {
        VirtualKeyboardHandler.inputOkPressed();
    }
}
