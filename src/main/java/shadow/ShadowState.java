/*
 * Holds two numbers for a card, fixed at construction and never changed after.
 */
package shadow;

/**
 * The shadow of a card: its largest size (the card's maximum elevation) and the corner radius it
 * follows.
 */
public final class ShadowState {
    public final float maxShadowSize;
    public final float cornerRadius;

    public ShadowState(final float maxShadowSize, final float cornerRadius) {
        this.maxShadowSize = maxShadowSize;
        this.cornerRadius = cornerRadius;
    }
}
