/*
 * Robolectric tests of CardViewHelper on a real MaterialCardView. The first builds a card with
 * rounded corners, elevation and compat padding, then checks its background, foreground layers and
 * padding. The second checks corner clamping and that no shadow padding is added without compat
 * padding.
 */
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

    /**
     * Card and helper are built from one attribute set, so both read the same corner radius,
     * maximum elevation and compat-padding flag; the numbers below treat dp as pixels, which the
     * default test density makes equal.
     */
    private static CardViewHelper helperFor(final String radius, final String maxElevation, final boolean compatPadding) {
        final Context context = RuntimeEnvironment.getApplication();
        final AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.cardCornerRadius, radius)
                .addAttribute(R.attr.cardMaxElevation, maxElevation)
                .addAttribute(R.attr.cardUseCompatPadding, String.valueOf(compatPadding))
                .build();
        return new CardViewHelper(new MaterialCardView(context, attrs, 0), attrs, 0);
    }

    @Test
    public void stylesANewCardInReadmeOrderWithShapeForegroundAndPadding() {
        final CardViewHelper helper = helperFor("12dp", "6dp", true);
        // Set before updateContentPadding, which adds it to the shadow padding (3 + 13 = 16
        // above).
        helper.contentPadding.set(3, 3, 3, 3);
        final Drawable icon = new ColorDrawable(0xFFFF0000);
        // The icon is set before the foreground is built, and is found below in its checked layer.
        helper.setCheckedIcon(icon);
        final LayerDrawable foreground = helper.createForeground();
        helper.updateBackground();
        helper.updateContentPadding();

        final MaterialCardView card = helper.cardView;
        assertTrue(helper.backgroundShape.isRoundRect());
        assertSame(helper.backgroundShape, ((InsetDrawable) card.getBackground()).getDrawable());
        // Not laid out yet: the corner keeps its size 12, so the round inset is (1 - cos45) x 12 =
        // 3.51; 6 + 3.51 at the sides, 1.5 x elevation 6 + 3.51 above and below, rounded up, on the
        // background and the foreground alike.
        final Rect insets = new Rect();
        card.getBackground().getPadding(insets);
        assertEquals(new Rect(10, 13, 10, 13), insets);
        card.getForeground().getPadding(insets);
        assertEquals(new Rect(10, 13, 10, 13), insets);

        // The foreground is wrapped the same way: the inset drawable holds the very layer drawable
        // that createForeground returned, with the ripple as its first layer.
        final LayerDrawable layers = (LayerDrawable) ((InsetDrawable) card.getForeground()).getDrawable();
        assertSame(foreground, layers);
        assertEquals(3, layers.getNumberOfLayers());
        assertTrue(layers.getDrawable(0) instanceof RippleDrawable);
        final StateListDrawable icons = (StateListDrawable) layers.findDrawableByLayerId(R.id.mtrl_card_checked_layer_id);
        // The icon is stored under checkedStateSet, so the state list shows it only in the checked
        // state.
        assertSame(icon, icons.getStateDrawable(icons.findStateDrawableIndex(CardViewHelper.checkedStateSet)));

        // Content padding: 3 + (round inset 3.51 less the corner overlap 3.51, 0); view padding adds
        // the shadow's ceil(6 + 3.51) = 10 at the sides and ceil(9 + 3.51) = 13 above.
        assertEquals(new Rect(3, 3, 3, 3), card.contentPadding);
        assertEquals(13, card.getPaddingLeft());
        assertEquals(16, card.getPaddingTop());
    }

    @Test
    public void insetsFollowTreatmentBoundsAndCompatPadding() {
        assertEquals(4f, CardViewHelper.getEdgeInset(new CutTreatment(), 8f), 0f);

        final CardViewHelper helper = helperFor("8dp", "4dp", false);
        // A corner never resolves larger than half the shorter side.
        helper.backgroundShape.setBounds(0, 0, 10, 6);
        assertEquals(3f, helper.backgroundShape.getTopLeftCornerResolvedSize(), 0f);

        // Without compat padding no shadow is reserved: both the background's padding and the
        // view's top padding stay 0, and with content padding left at 0 that is the whole of it.
        helper.updateContentPadding();
        helper.updateBackground();
        final Rect insets = new Rect();
        helper.cardView.getBackground().getPadding(insets);
        assertEquals(new Rect(), insets);
        assertEquals(0, helper.cardView.getPaddingTop());
    }
}
