/*
 * Stand-in for androidx.cardview's CardView (Google Maven only): a FrameLayout that reads its
 * corner radius, maximum elevation, compat padding and corner-overlap settings from its attributes
 * and keeps its shadow and content padding through a CardDelegate.
 */
package androidx.cardview.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.material.R;

import shadow.CardDelegate;
import shadow.ShadowState;

public class CardView extends FrameLayout {
    public final Rect contentPadding = new Rect();
    public final CardDelegate cardDelegate;

    private final boolean useCompatPadding;
    private final boolean preventCornerOverlap;

    public CardView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only these four attributes are read here. cardBackgroundColor, cardElevation and the
        // contentPadding attributes are ignored, unlike androidx CardView, which applies them.
        final TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.CardView, defStyleAttr, R.style.CardView);
        final float radius = attributes.getDimension(R.styleable.CardView_cardCornerRadius, 0.0f);
        final float maxElevation = attributes.getDimension(R.styleable.CardView_cardMaxElevation, 0.0f);
        this.useCompatPadding = attributes.getBoolean(R.styleable.CardView_cardUseCompatPadding, false);
        this.preventCornerOverlap = attributes.getBoolean(R.styleable.CardView_cardPreventCornerOverlap, true);
        attributes.recycle();
        this.cardDelegate = new CardDelegate(this, new ShadowState(maxElevation, radius));
    }

    public boolean getUseCompatPadding() {
        return this.useCompatPadding;
    }

    public boolean getPreventCornerOverlap() {
        return this.preventCornerOverlap;
    }

    public float getMaxCardElevation() {
        return this.cardDelegate.background.maxShadowSize;
    }

    public float getCardViewRadius() {
        return this.cardDelegate.background.cornerRadius;
    }
}
