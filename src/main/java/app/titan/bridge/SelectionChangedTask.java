/*
 * Runnable that carries a selection's begin and limit, counted in code points as InputEditText
 * computes them, to VirtualKeyboardHandler.inputSelectionChanged.
 */
package app.titan.bridge;

import com.sellerex.titan.VirtualKeyboardHandler;

public final class SelectionChangedTask implements Runnable {
    public final int begin;
    public final int limit;

    public SelectionChangedTask(final int begin, final int limit) {
        this.begin = begin;
        this.limit = limit;
    }

    @Override
    public final void run() {
        VirtualKeyboardHandler.inputSelectionChanged(begin, limit);
    }
}
