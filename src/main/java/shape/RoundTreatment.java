/*
 * Draws each corner as a 90-degree arc of its oval.
 */
package shape;

import android.graphics.Path;
import android.graphics.RectF;

/**
 * A rounded corner: a quarter circle of the corner size.
 */
public class RoundTreatment extends EdgeTreatment {

    @Override
    public void addCorner(final Path path, final RectF oval, final float startAngle) {
        // arcTo first draws a straight line from the current point to the arc's start; those lines
        // are the shape's straight sides.
        path.arcTo(oval, startAngle, 90.0f);
    }
}
