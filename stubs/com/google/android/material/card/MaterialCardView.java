/*
 * Stand-in for material's MaterialCardView (Google Maven only): a CardView whose background its
 * helper sets through setBackgroundInternal. DEF_STYLE_RES is the default style of its
 * shapes.
 */
package com.google.android.material.card;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

import com.google.android.material.R;

public class MaterialCardView extends CardView {
    public static final int DEF_STYLE_RES = R.style.CardView;

    /**
     * Material's own MaterialCardView also has one- and two-argument constructors; this stub has
     * only this one.
     */
    public MaterialCardView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBackgroundInternal(final Drawable drawable) {
        super.setBackground(drawable);
    }
}
