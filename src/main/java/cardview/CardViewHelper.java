/*
 * Builds the background, foreground, ripple and checked-icon drawables of a MaterialCardView and
 * keeps them in step. It also works out the padding that keeps content and shadow clear of the
 * card's corners. The constructor reads the corner radius from the CardView style into a shape
 * model, and setShapeAppearance pushes that model to each shape drawable that already exists.
 * updateBackground wraps the background shape and the foreground layer stack in PaddedDrawable,
 * using insets from wrapWithPadding. updateContentPadding writes the corner inset into the card's
 * content padding and the card delegate's shadow padding.
 */
package cardview;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import shape.CutTreatment;
import shape.EdgeTreatment;
import shape.RoundTreatment;
import shape.ShapeDrawable;
import shape.ShapeModel;
import shape.ShapeModelBuilder;

import com.google.android.material.R;
import com.google.android.material.card.MaterialCardView;

import shadow.CardDelegate;
import shadow.ShadowMath;
import shadow.ShadowState;

public final class CardViewHelper {
    public final MaterialCardView cardView;

    public Drawable checkedIcon;
    /**
     * Base padding; updateContentPadding adds the corner inset to each side and writes the sum to
     * the card, leaving this Rect as it was, so repeated calls do not stack.
     */
    public final Rect contentPadding;

    /**
     * Besides drawing the background, this shape supplies the resolved corner sizes for
     * getMaxInset and the round-rect test used by the padding methods.
     */
    public final ShapeDrawable backgroundShape;
    public final ShapeDrawable foregroundShape;
    /**
     * Mask that limits the ripple to the card's shape; null until createForeground runs, so
     * setShapeAppearance skips it before then.
     */
    public ShapeDrawable rippleShape;

    public Drawable checkedIconDrawable;
    public LayerDrawable checkedLayer;
    public RippleDrawable rippleForeground;

    public final int checkedIconMargin;
    public final int checkedIconSize;

    /**
     * Used as 1 - cos45, about 0.293 of a corner size, for the inset of a round corner.
     */
    public static final double cos45 = Math.cos(Math.toRadians(45.0D));
    public int checkedIconPadding;
    public boolean backgroundSet=false;
    public boolean preventOverlap;

    public ShapeModel shapeAppearance;
    /**
     * ARGB black with alpha 0x1F, about 12 percent opacity.
     */
    public ColorStateList rippleColor = ColorStateList.valueOf(0x1F000000);
    public ColorStateList strokeColor;
    public ColorStateList checkedIconTint;

    public static final int[] checkedStateSet = { android.R.attr.state_checked };
    /**
     * backgroundShape must exist before setShapeAppearance, which reads it, and the builder starts
     * from the model that backgroundShape already holds.
     */
    public CardViewHelper(final MaterialCardView card, final AttributeSet attrs, final int defStyleAttr) {
        this.contentPadding = new Rect();

        this.cardView = card;
        this.backgroundShape = new ShapeDrawable(card.getContext(), attrs, defStyleAttr, MaterialCardView.DEF_STYLE_RES);
        this.backgroundShape.initializeElevationOverlay(card.getContext());
        this.backgroundShape.initializeShadow();

        final ShapeModel shapeAppearanceModel = backgroundShape.drawableState.shapeAppearanceModel;
        final ShapeModelBuilder shapeModelBuilder = new ShapeModelBuilder(shapeAppearanceModel);

        final TypedArray attributes =card.getContext().obtainStyledAttributes(attrs, R.styleable.CardView, defStyleAttr, R.style.CardView);

        // Only an explicit cardCornerRadius overrides all four corner sizes; otherwise the
        // background shape's own corners stay.
        if (attributes.hasValue(R.styleable.CardView_cardCornerRadius)) {
            shapeModelBuilder.setAllCornerSizes(attributes.getDimension(R.styleable.CardView_cardCornerRadius, 0.0f));
        }
        // Assigned before setShapeAppearance so it receives the built model as well.
        this.foregroundShape = new ShapeDrawable();
        this.setShapeAppearance(new ShapeModel(shapeModelBuilder));

        final Resources resources = card.getResources();
        this.checkedIconMargin = resources.getDimensionPixelSize(R.dimen.mtrl_card_checked_icon_margin);
        this.checkedIconSize = resources.getDimensionPixelSize(R.dimen.mtrl_card_checked_icon_size);
        // Recycled after its last read, as TypedArray requires.
        attributes.recycle();
    }


    // Inset that keeps content clear of a corner with the given treatment and size.
    public static float getEdgeInset(final EdgeTreatment edgeTreatment,final float arcSize) {
    // Round corner: (1 - cos45) * size, so size 8 gives about 2.34. Cut corner: size / 2, so 8
    // gives 4. Any other treatment gives 0.
    if (edgeTreatment instanceof RoundTreatment) {
                return (float) ((1.0D - CardViewHelper.cos45) * arcSize);
             }
        if (edgeTreatment instanceof CutTreatment) {
            return arcSize / 2.0F;
           }
        return 0.0f;
         }

    /**
     * Takes the largest inset of the four corners, with treatments from shapeAppearance and sizes
     * resolved against the background's current bounds. Round top corners of 8 and cut bottom
     * corners of 8 give max(2.34, 4) = 4.
     */
    public final float getMaxInset() {
        float maxInset = getEdgeInset(this.shapeAppearance.topLeftCorner,this.backgroundShape.getTopLeftCornerResolvedSize());
        maxInset = Math.max(maxInset, CardViewHelper.getEdgeInset(this.shapeAppearance.topRightCorner,  this.backgroundShape.drawableState.shapeAppearanceModel.topRightCornerSize.getCornerSize(this.backgroundShape.getBoundsAsRectF())));
        maxInset = Math.max(maxInset, CardViewHelper.getEdgeInset(this.shapeAppearance.bottomRightCorner,  this.backgroundShape.drawableState.shapeAppearanceModel.bottomRightCornerSize.getCornerSize(this.backgroundShape.getBoundsAsRectF())));
        maxInset = Math.max(maxInset, CardViewHelper.getEdgeInset(this.shapeAppearance.bottomLeftCorner,  this.backgroundShape.drawableState.shapeAppearanceModel.bottomLeftCornerSize.getCornerSize(this.backgroundShape.getBoundsAsRectF())));
        return maxInset;
    }


    /**
     * Built once and cached; later calls return the same layer. The order is ripple, foreground
     * shape, then checked icon, and index 2 gets the id that setCheckedIcon uses to swap the icon.
     * With no icon, the state list is empty and draws nothing.
     */
    public final LayerDrawable createForeground() {
        if (this.rippleForeground == null) {
            this.rippleShape = new ShapeDrawable(this.shapeAppearance);
            this.rippleForeground = new RippleDrawable(this.rippleColor, null, this.rippleShape);
        }

        if (this.checkedLayer == null) {
            final StateListDrawable stateListDrawable = new StateListDrawable();

            if (this.checkedIconDrawable != null) {
                stateListDrawable.addState(CardViewHelper.checkedStateSet, this.checkedIconDrawable);
            }

            this.checkedLayer = new LayerDrawable(new Drawable[] { this.rippleForeground, this.foregroundShape, stateListDrawable });
            this.checkedLayer.setId(2, R.id.mtrl_card_checked_layer_id);
        }
        return this.checkedLayer;
    }
    /**
     * Padding is nonzero only with compat padding. Vertical sides get ceil(1.5 * maxElevation +
     * inset) and horizontal sides ceil(maxElevation + inset). With maxElevation 4 and inset 2.34,
     * that is ceil(8.34) = 9 on top and bottom and ceil(6.34) = 7 on left and right.
     */
    public final PaddedDrawable wrapWithPadding(final Drawable drawable) {

        int leftPadding = 0;
        int topPadding = 0;
        int rightPadding = 0;
        int bottomPadding = 0;

        if (this.cardView.getUseCompatPadding()) {

             topPadding = (int) Math.ceil(1.5F * this.cardView.getMaxCardElevation() + (this.shouldApplyCornerPadding() ? this.getMaxInset() : 0.0F));
             bottomPadding = topPadding;

             leftPadding = (int) Math.ceil(this.cardView.getMaxCardElevation() + (this.shouldApplyCornerPadding() ? this.getMaxInset() : 0.0F));
             rightPadding = leftPadding;
        }

        return new PaddedDrawable(drawable, leftPadding, topPadding, rightPadding, bottomPadding);
    }

    /**
     * mutate keeps the tint from reaching other drawables that share the icon's state. A null icon
     * clears the layer. If the layer is not built yet, createForeground picks up the icon later.
     */
    public final void setCheckedIcon(final Drawable drawable) {
        this.checkedIconDrawable = drawable;

        if (drawable != null) {
            this.checkedIconDrawable = drawable.mutate();
            this.checkedIconDrawable.setTintList(this.checkedIconTint);
        }
        if (this.checkedLayer != null) {

            final StateListDrawable stateListDrawable = new StateListDrawable();
            if (this.checkedIconDrawable != null) {
                stateListDrawable.addState(CardViewHelper.checkedStateSet, this.checkedIconDrawable);
            }
            this.checkedLayer.setDrawableByLayerId(R.id.mtrl_card_checked_layer_id, stateListDrawable);
        }
    }

    public final void setShapeAppearance(final ShapeModel shapeModel) {
        this.shapeAppearance = shapeModel;

        this.backgroundShape.setShapeAppearanceModel(shapeModel);
        // Shadow bitmap drawing is turned on only when the shape is not a plain round rect.
        this.backgroundShape.shadowBitmapDrawingEnabled = !this.backgroundShape.isRoundRect();

        if (this.foregroundShape != null) this.foregroundShape.setShapeAppearanceModel(shapeModel);

        if (this.rippleShape != null) this.rippleShape.setShapeAppearanceModel(shapeModel);
    }

    /**
     * Requires all three conditions: prevent-overlap, a round-rect shape and compat padding.
     */
    public final boolean shouldApplyCornerPadding() {
        return this.cardView.getPreventCornerOverlap() && this.backgroundShape.isRoundRect() && this.cardView.getUseCompatPadding();
    }

    public final void updateContentPadding() {

        // Non-round-rect corners are inset whenever prevent-overlap is on, even without compat
        // padding.
        final boolean clipsCorners = (this.cardView.getPreventCornerOverlap() && !this.backgroundShape.isRoundRect());
        // A cut corner of 8 with prevent-overlap and no compat padding gives inset 4 and no
        // subtraction, so each side gains 4.
        final boolean useInset = clipsCorners || this.shouldApplyCornerPadding();

        // The int cast truncates. Round radius 8 with compat padding gives inset 2.34 minus 2.34, so
        // padding is 0.
        final int padding = (int) ((useInset ? this.getMaxInset() : 0.0f) - ((this.cardView.getPreventCornerOverlap() && this.cardView.getUseCompatPadding()) ? (float) ((1.0D - cos45) * this.cardView.getCardViewRadius()) : 0.0F));

        this.cardView.contentPadding.set(this.contentPadding.left + padding, this.contentPadding.top + padding, this.contentPadding.right + padding, this.contentPadding.bottom + padding);

    // Without compat padding the shadow padding is zeroed. Otherwise it is the ceiling of
    // ShadowMath's horizontal and vertical padding for the shadow state's max size and corner
    // radius.
    final CardDelegate cardDelegate = this.cardView.cardDelegate;
    if (!cardDelegate.view.getUseCompatPadding()) {
        cardDelegate.setShadowPadding(0, 0, 0, 0);
        return;
    }
    final ShadowState shadowState = cardDelegate.background;
    float maxShadowSize = shadowState.maxShadowSize;
    final float cornerRadius = shadowState.cornerRadius;
    final boolean preventCornerOverlap = cardDelegate.getPreventCornerOverlap();
    final int horizontalPadding = (int)Math.ceil(ShadowMath.calculateHorizontalPadding(maxShadowSize, cornerRadius, preventCornerOverlap));
    final int verticalPadding = (int)Math.ceil(ShadowMath.calculateVerticalPadding(maxShadowSize, cornerRadius, preventCornerOverlap));
    cardDelegate.setShadowPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
}

/**
 * The background is replaced only while backgroundSet is false. The foreground is rewrapped each
 * time, reusing the cached layer from createForeground.
 */
public final void updateBackground() {
    if (!this.backgroundSet) {
        this.cardView.setBackgroundInternal(this.wrapWithPadding(this.backgroundShape));
    }
    this.cardView.setForeground(this.wrapWithPadding(this.createForeground()));
}
}
