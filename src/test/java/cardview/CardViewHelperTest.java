package cardview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import com.google.android.material.R;
import com.google.android.material.card.MaterialCardView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shape.CutTreatment;

@RunWith(RobolectricTestRunner.class)
public class CardViewHelperTest {

    private static CardViewHelper helperFor(final boolean compatPadding) {
        final Context context = RuntimeEnvironment.getApplication();
        final AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.cardCornerRadius, "8dp")
                .addAttribute(R.attr.cardMaxElevation, "4dp")
                .addAttribute(R.attr.cardUseCompatPadding, String.valueOf(compatPadding))
                .build();
        final CardViewHelper helper = new CardViewHelper(new MaterialCardView(context, attrs, 0), attrs, 0);
        helper.backgroundShape.setBounds(0, 0, 100, 100);
        return helper;
    }

    @Test
    public void stylesACardWithShapeForegroundAndPadding() {
        final CardViewHelper helper = helperFor(true);
        final Drawable icon = new ColorDrawable(0xFFFF0000);
        helper.setShapeAppearance(helper.shapeAppearance);
        helper.setCheckedIcon(icon);
        final LayerDrawable foreground = helper.createForeground();
        assertTrue(helper.backgroundShape.isRoundRect());
        assertEquals(8f, helper.backgroundShape.getTopLeftCornerResolvedSize(), 0f);
        helper.updateContentPadding();
        helper.updateBackground();

        final MaterialCardView card = helper.cardView;
        final Rect insets = new Rect();
        card.getBackground().getPadding(insets);
        assertSame(helper.backgroundShape, ((InsetDrawable) card.getBackground()).getDrawable());
        // 1.5 x elevation 4 + round inset 4 above and below, 4 + 4 at the sides.
        assertEquals(new Rect(8, 10, 8, 10), insets);

        final LayerDrawable layers = (LayerDrawable) ((InsetDrawable) card.getForeground()).getDrawable();
        assertSame(foreground, layers);
        assertEquals(3, layers.getNumberOfLayers());
        assertTrue(layers.getDrawable(0) instanceof RippleDrawable);
        final StateListDrawable icons = (StateListDrawable) layers.findDrawableByLayerId(R.id.mtrl_card_checked_layer_id);
        assertSame(icon, icons.getStateDrawable(icons.findStateDrawableIndex(CardViewHelper.checkedStateSet)));

        // Content padding: round inset 4 less the corner overlap 2.34, truncated to 1; shadow
        // padding ceil(4 + 2.34) = 7 and ceil(6 + 2.34) = 9.
        assertEquals(new Rect(1, 1, 1, 1), card.c);
        assertEquals(8, card.getPaddingLeft());
        assertEquals(10, card.getPaddingTop());
    }

    @Test
    public void insetsFollowTreatmentBoundsAndCompatPadding() {
        assertEquals(2.343f, CardViewHelper.getEdgeInset(new CutTreatment(), 8f), 0.001f);

        final CardViewHelper helper = helperFor(false);
        // A corner never resolves larger than half the shorter side.
        helper.backgroundShape.setBounds(0, 0, 10, 6);
        assertEquals(3f, helper.backgroundShape.getTopLeftCornerResolvedSize(), 0f);

        helper.updateContentPadding();
        helper.updateBackground();
        final Rect insets = new Rect();
        helper.cardView.getBackground().getPadding(insets);
        assertEquals(new Rect(), insets);
        assertEquals(0, helper.cardView.getPaddingTop());
    }
}
