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
    /** The content padding. */
    public final Rect c = new Rect();
    public final CardDelegate f;

    private final boolean useCompatPadding;
    private final boolean preventCornerOverlap;

    public CardView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CardView, defStyleAttr, R.style.CardView);
        final float radius = a.getDimension(R.styleable.CardView_cardCornerRadius, 0.0f);
        final float maxElevation = a.getDimension(R.styleable.CardView_cardMaxElevation, 0.0f);
        this.useCompatPadding = a.getBoolean(R.styleable.CardView_cardUseCompatPadding, false);
        this.preventCornerOverlap = a.getBoolean(R.styleable.CardView_cardPreventCornerOverlap, true);
        a.recycle();
        this.f = new CardDelegate(this, new ShadowState(maxElevation, radius));
    }

    public boolean getUseCompatPadding() {
        return this.useCompatPadding;
    }

    public boolean getPreventCornerOverlap() {
        return this.preventCornerOverlap;
    }

    public float getMaxCardElevation() {
        return this.f.background.maxShadowSize;
    }

    public float getCardViewRadius() {
        return this.f.background.cornerRadius;
    }
}
