/*
 * On every draw, builds a closed Path from the model's four corner treatments and its sizes
 * resolved against the current bounds. It paints that path with a fill paint and an optional
 * shadow paint. The model lives in drawableState and is swapped by setShapeAppearanceModel, which
 * triggers a redraw. initializeElevationOverlay and initializeShadow set up the paints and may be
 * called any time after construction.
 */
package shape;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

/**
 * Fills its bounds with the shape of its model: each corner rounded or cut by its own size.
 */
public class ShapeDrawable extends Drawable {
    public final DrawableState drawableState;
    /**
     * Off until initializeShadow sets it; draw checks it on every call.
     */
    public boolean shadowBitmapDrawingEnabled;

    /**
     * Anti-aliasing smooths the curved and diagonal edges.
     */
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * The default model has four round corners of size 0, which is a plain rectangle.
     */
    public ShapeDrawable() {
        this(new ShapeModel(new ShapeModelBuilder()));
    }

    /**
     * The card's style and attributes give no corner treatment of their own, so the model starts
     * as a plain rectangle; the caller applies its corner radius.
     */
    public ShapeDrawable(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        this();
    }

    public ShapeDrawable(final ShapeModel shapeModel) {
        this.drawableState = new DrawableState(shapeModel);
        // The fill stays white until initializeElevationOverlay sets the theme colour.
        this.fillPaint.setColor(Color.WHITE);
    }

    /** Fills with the theme's background colour, as a surface at this elevation. */
    public void initializeElevationOverlay(final Context context) {
        // getColor falls back to white if the theme lacks the attribute, and recycle must follow
        // the read.
        final TypedArray attributes = context.obtainStyledAttributes(new int[] { android.R.attr.colorBackground });
        this.fillPaint.setColor(attributes.getColor(0, Color.WHITE));
        attributes.recycle();
    }

    /** Gives the shadow its colour; it is drawn only while shadowBitmapDrawingEnabled is set. */
    public void initializeShadow() {
        this.shadowPaint.setColor(0x40000000);
        this.shadowBitmapDrawingEnabled = true;
    }

    public void setShapeAppearanceModel(final ShapeModel shapeModel) {
        this.drawableState.shapeAppearanceModel = shapeModel;
        // invalidateSelf asks the host to call draw again, which rebuilds the path from the new
        // model.
        this.invalidateSelf();
    }

    public RectF getBoundsAsRectF() {
        // Returns a new RectF on every call, so callers may change it freely; it is empty before
        // the drawable gets bounds.
        return new RectF(this.getBounds());
    }

    public float getTopLeftCornerResolvedSize() {
        // The size is resolved against the current bounds, so it is capped at half the shorter
        // side; size 30 on 100×40 bounds gives 20.
        return this.drawableState.shapeAppearanceModel.topLeftCornerSize.getCornerSize(this.getBoundsAsRectF());
    }

    /** True when all four corners are rounded by the same size. */
    public boolean isRoundRect() {
        final ShapeModel model = this.drawableState.shapeAppearanceModel;
        // Compares raw sizes, not resolved ones, with exact float equality. Round corners of 8, 8,
        // 8, 8 give true; any cut corner, or 8 against 8.5, gives false. The default model counts
        // as a round rect.
        final float size = model.topLeftCornerSize.size;
        return model.topLeftCorner instanceof RoundTreatment && model.topRightCorner instanceof RoundTreatment
                && model.bottomRightCorner instanceof RoundTreatment && model.bottomLeftCorner instanceof RoundTreatment
                && model.topRightCornerSize.size == size && model.bottomRightCornerSize.size == size
                && model.bottomLeftCornerSize.size == size;
    }

    /** The outline of the model within the bounds. */
    public Path getShapePath() {
        final ShapeModel model = this.drawableState.shapeAppearanceModel;
        final RectF bounds = this.getBoundsAsRectF();
        // Each size is capped at half the shorter side, so opposite corner ovals may touch but
        // never cross; size 40 on 100×50 bounds becomes 25.
        final float topLeft = model.topLeftCornerSize.getCornerSize(bounds);
        final float topRight = model.topRightCornerSize.getCornerSize(bounds);
        final float bottomRight = model.bottomRightCornerSize.getCornerSize(bounds);
        final float bottomLeft = model.bottomLeftCornerSize.getCornerSize(bounds);

        final Path path = new Path();
        // The path starts at the lower end of the top-left corner, and the corners follow
        // clockwise.
        path.moveTo(bounds.left, bounds.top + topLeft);
        // Angles run clockwise from the right: 180 is left, 270 is top, 0 is right and 90 is
        // bottom. Example: bounds (0,0,100,50) with top-left size 10 give oval (0,0,20,20),
        // running from (0,10) to (10,0).
        model.topLeftCorner.addCorner(path, new RectF(bounds.left, bounds.top, bounds.left + 2 * topLeft, bounds.top + 2 * topLeft), 180.0f);
        model.topRightCorner.addCorner(path, new RectF(bounds.right - 2 * topRight, bounds.top, bounds.right, bounds.top + 2 * topRight), 270.0f);
        model.bottomRightCorner.addCorner(path, new RectF(bounds.right - 2 * bottomRight, bounds.bottom - 2 * bottomRight, bounds.right, bounds.bottom), 0.0f);
        model.bottomLeftCorner.addCorner(path, new RectF(bounds.left, bounds.bottom - 2 * bottomLeft, bounds.left + 2 * bottomLeft, bounds.bottom), 90.0f);
        // close draws the left side back up to the starting point.
        path.close();
        return path;
    }

    @Override
    public void draw(final Canvas canvas) {
        final Path path = this.getShapePath();
        // The shadow is the same path moved one pixel down and drawn first, so the fill covers all
        // of it except along the lower edge.
        if (this.shadowBitmapDrawingEnabled) {
            // save and restore undo the translate before the fill is drawn.
            canvas.save();
            canvas.translate(0.0f, 1.0f);
            canvas.drawPath(path, this.shadowPaint);
            canvas.restore();
        }
        canvas.drawPath(path, this.fillPaint);
    }

    @Override
    public void setAlpha(final int alpha) {
        // Only the fill changes; the shadow keeps its own alpha.
        this.fillPaint.setAlpha(alpha);
        this.invalidateSelf();
    }

    @Override
    public void setColorFilter(final ColorFilter colorFilter) {
        // The filter, too, reaches only the fill paint.
        this.fillPaint.setColorFilter(colorFilter);
        this.invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Always reports translucent, whatever the fill, because the area outside the path stays
        // transparent.
        return PixelFormat.TRANSLUCENT;
    }

    /** What the drawable draws: its shape model. */
    public static final class DrawableState {
        /**
         * setShapeAppearanceModel replaces this model rather than changing it; ShapeModel's fields
         * are final.
         */
        public ShapeModel shapeAppearanceModel;

        DrawableState(final ShapeModel shapeAppearanceModel) {
            this.shapeAppearanceModel = shapeAppearanceModel;
        }
    }
}
