/*
 * Holds an immutable set of four corner treatments and four sizes, copied from a
 * ShapeModelBuilder. ShapeDrawable resolves each size against its bounds and asks each treatment
 * to add its corner to the path.
 */
package shape;

import android.graphics.RectF;

/**
 * The treatment and size of each of the four corners of a shape.
 */
public final class ShapeModel {
    public final EdgeTreatment topLeftCorner;
    public final EdgeTreatment topRightCorner;
    public final EdgeTreatment bottomRightCorner;
    public final EdgeTreatment bottomLeftCorner;

    public final CornerSize topLeftCornerSize;
    public final CornerSize topRightCornerSize;
    public final CornerSize bottomRightCornerSize;
    public final CornerSize bottomLeftCornerSize;

    /**
     * Sizes are copied into new CornerSize objects, so changing the builder afterwards leaves this
     * model alone; the treatment objects themselves are shared.
     */
    public ShapeModel(final ShapeModelBuilder builder) {
        this.topLeftCorner = builder.topLeftCorner;
        this.topRightCorner = builder.topRightCorner;
        this.bottomRightCorner = builder.bottomRightCorner;
        this.bottomLeftCorner = builder.bottomLeftCorner;
        this.topLeftCornerSize = new CornerSize(builder.topLeftCornerSize);
        this.topRightCornerSize = new CornerSize(builder.topRightCornerSize);
        this.bottomRightCornerSize = new CornerSize(builder.bottomRightCornerSize);
        this.bottomLeftCornerSize = new CornerSize(builder.bottomLeftCornerSize);
    }

    /**
     * A corner size as set; resolved against real bounds it never exceeds half the shorter side.
     * Empty bounds (a shape not laid out yet) leave it as set.
     */
    public static final class CornerSize {
        public final float size;

        CornerSize(final float size) {
            this.size = size;
        }

        public float getCornerSize(final RectF bounds) {
            // Size 30 on 100×40 bounds gives min(30, 20) = 20, while on bounds of zero width it
            // stays 30. A negative size passes through unchanged.
            return bounds.isEmpty() ? this.size : Math.min(this.size, Math.min(bounds.width(), bounds.height()) / 2.0f);
        }
    }
}
