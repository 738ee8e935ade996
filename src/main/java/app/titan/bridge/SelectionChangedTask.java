package app.titan.bridge;

import com.sellerex.titan.VirtualKeyboardHandler;

/**
 * Forwards a selection range to VirtualKeyboardHandler.inputSelectionChanged on whatever thread
 * runs it.
 */
public final class SelectionChangedTask implements Runnable {
    public final int begin;
    public final int limit;

    public SelectionChangedTask(final int i, final int j) {
        this.begin = i;
        this.limit = j;
    }

    @Override
    public final void run() {
        VirtualKeyboardHandler.inputSelectionChanged(begin, limit);
    }
}
