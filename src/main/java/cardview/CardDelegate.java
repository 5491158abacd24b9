/*
 * Lets a shadow delegate read a card's settings and background and push shadow padding back to it,
 * without depending on the card class.
 */
package cardview;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * The card a ShadowDelegate works on.
 */
interface CardDelegate {
   Drawable getCardBackground();

   View getCardView();

   boolean getUseCompatPadding();

   boolean getPreventCornerOverlap();

   void setShadowPadding(int left, int top, int right, int bottom);
}
