/*
 * Draws a corner as a chamfer: two straight lines to points on the corner's circle.
 */
package shape;

import android.graphics.Path;
import android.graphics.RectF;

/**
 * A cut corner: a straight line between the two points one corner size from the corner.
 */
public class CutTreatment extends EdgeTreatment {

    @Override
    public void addCorner(final Path path, final RectF oval, final float startAngle) {
        // The points lie on the circle of radius width/2 inside the square oval. For a top-left
        // oval (0,0,20,20) at 180°, the first lineTo ends at (0,10) and the second at (10,0). On
        // the next corner, the first line also draws the straight side leading into it.
        final double start = Math.toRadians(startAngle);
        final double end = Math.toRadians(startAngle + 90.0f);
        final float radius = oval.width() / 2.0f;
        path.lineTo(oval.centerX() + radius * (float) Math.cos(start), oval.centerY() + radius * (float) Math.sin(start));
        path.lineTo(oval.centerX() + radius * (float) Math.cos(end), oval.centerY() + radius * (float) Math.sin(end));
    }
}
