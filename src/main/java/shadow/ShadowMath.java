/*
 * Pure static helpers with no instances; the card's padding on each side comes from these two
 * functions.
 */
package shadow;

/**
 * The room a card's shadow needs on each side: 1.5 times the shadow size above and below, once
 * the shadow size left and right, plus the corner inset when corners must not overlap the content.
 */
public final class ShadowMath {
    /**
     * About 0.7071. (1 − COS_45) × radius is how far the middle point of a rounded corner's arc
     * lies inside each edge.
     */
    private static final double COS_45 = Math.cos(Math.toRadians(45.0D));
    private static final float SHADOW_MULTIPLIER = 1.5f;

    private ShadowMath() {
    }

    public static float calculateVerticalPadding(final float maxShadowSize, final float cornerRadius, final boolean addPaddingForCorners) {
        // Example: shadow size 8 and corner radius 10 give 1.5 × 8 + 0.293 × 10 ≈ 14.93 with
        // corner padding, and 12 without it.
        return SHADOW_MULTIPLIER * maxShadowSize + (addPaddingForCorners ? cornerInset(cornerRadius) : 0.0f);
    }

    public static float calculateHorizontalPadding(final float maxShadowSize, final float cornerRadius, final boolean addPaddingForCorners) {
        // The same inputs give 8 + 2.93 ≈ 10.93 with corner padding, and 8 without it.
        return maxShadowSize + (addPaddingForCorners ? cornerInset(cornerRadius) : 0.0f);
    }

    private static float cornerInset(final float cornerRadius) {
        return (float) ((1.0D - COS_45) * cornerRadius);
    }
}
