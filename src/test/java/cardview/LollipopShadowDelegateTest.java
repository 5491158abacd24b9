/*
 * Checks the shadow delegate's padding rules with a card stub that records the last padding it
 * receives. With compat padding on, setting the radius must produce padding sized for the shadow
 * and the rounded corners. With it off, a refresh must reset the padding to zero.
 */
package cardview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LollipopShadowDelegateTest {

    static class Card implements CardDelegate {
        final View view = new View(RuntimeEnvironment.getApplication());
        /**
         * White background with the 8 corner radius; this drawable is what the delegate measures.
         */
        final CardBackground background = new CardBackground(ColorStateList.valueOf(Color.WHITE), 8F);
        boolean useCompatPadding;
        int[] padding;

        public Drawable getCardBackground() { return background; }
        public View getCardView() { return view; }
        public boolean getUseCompatPadding() { return useCompatPadding; }
        public boolean getPreventCornerOverlap() { return true; }
        public void setShadowPadding(int left, int top, int right, int bottom) { padding = new int[]{left, top, right, bottom}; }
    }

    @Test
    public void cardRadiusSetsShadowPaddingOnlyWithCompatPadding() {
        LollipopShadowDelegate delegate = new LollipopShadowDelegate();
        Card card = new Card();
        card.useCompatPadding = true;
        delegate.setElevation(card, 4F);

        // room 4 for the shadow; the 8 corner radius adds (1 - cos 45) * 8 = 2.34 on each side
        delegate.setCardRadius(card, 4F);
        assertEquals(4F, delegate.getMaxCornerRadius(card), 0F);
        // Padding is rounded up to whole pixels: 4 + 2.34 = 6.34 becomes 7 on the sides, and 9 on
        // top and bottom fits 1.5 × 4 + 2.34 = 8.34 rounded up.
        assertArrayEquals(new int[]{7, 9, 7, 9}, card.padding);
        assertEquals(4F, delegate.getElevation(card), 0F);

        card.useCompatPadding = false;
        delegate.refreshPadding(card);
        // A refresh alone recomputes the padding from the card's current flag; no radius or
        // elevation change is needed.
        assertArrayEquals(new int[]{0, 0, 0, 0}, card.padding);
    }
}
