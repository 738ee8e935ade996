/*
 * ShapeDrawable that fills a rounded rectangle with one colour. The second constructor expands a
 * single radius into the eight-value array that the first one takes.
 */
package com.mellerel.framework.constant;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;

import java.util.Arrays;

/**
 * A background of one colour with rounded corners.
 */
public class RoundCorner extends ShapeDrawable {

    /**
     * outerRadii: x and y radius of each corner, from the top-left, clockwise.
     */
    public RoundCorner(int color, float[] outerRadii) {
        super(new RoundRectShape(outerRadii, null, null));
        getPaint().setColor(color);
    }

    /**
     * All four corners rounded by radius pixels.
     */
    public RoundCorner(Context context, int color, int radius) {
        this(color, radii(radius));
    }

    private static float[] radii(int radius) {
        // Eight entries, an x and a y radius for each corner; e.g. a radius of 12 fills all eight
        // with 12.0.
        float[] radii = new float[8];
        Arrays.fill(radii, radius);
        return radii;
    }
}
