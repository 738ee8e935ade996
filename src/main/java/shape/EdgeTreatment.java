package shape;

import android.graphics.Path;
import android.graphics.RectF;

/**
 * The form of one corner of a shape.
 */
public abstract class EdgeTreatment {

    /**
     * Adds the corner to the path. The oval is the square of twice the corner size that sits in
     * the corner; the corner runs from startAngle through the next 90 degrees of it.
     */
    public abstract void addCorner(final Path path, final RectF oval, final float startAngle);
}
