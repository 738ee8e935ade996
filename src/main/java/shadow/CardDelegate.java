/*
 * Wraps one CardView and its ShadowState; setShadowPadding receives the shadow's room on each side
 * and writes it onto the view.
 */
package shadow;

import android.graphics.Rect;

import androidx.cardview.widget.CardView;

/**
 * Keeps a card's padding: room for its shadow plus its content padding.
 */
public final class CardDelegate {
    public final CardView view;
    public final ShadowState background;

    public CardDelegate(final CardView view, final ShadowState background) {
        this.view = view;
        this.background = background;
    }

    public boolean getPreventCornerOverlap() {
        return this.view.getPreventCornerOverlap();
    }

    public void setShadowPadding(final int left, final int top, final int right, final int bottom) {
        final Rect content = this.view.contentPadding;
        // Shadow room and content padding add up per side, so 11 px of shadow and 4 px of content
        // padding give 15 px. The padding is set on the view itself.
        this.view.setPadding(left + content.left, top + content.top, right + content.right, bottom + content.bottom);
    }
}
