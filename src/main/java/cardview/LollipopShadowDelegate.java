/*
 * Implements the shadow delegate by keeping radius and color in the card's CardBackground and
 * leaving elevation to the view itself. Radius changes go through setCardRadius, which updates the
 * background with the card's compat-padding and corner-overlap flags and then recomputes the
 * shadow padding, so the padding always follows the latest radius.
 */
package cardview;

import android.content.res.ColorStateList;

class LollipopShadowDelegate implements ShadowDelegate {

   /**
    * Casts whatever background the delegate holds, so every radius and color call fails with
    * ClassCastException unless the card was given a CardBackground.
    */
   private CardBackground getCardBackground(CardDelegate cardDelegate) {
      return (CardBackground) cardDelegate.getCardBackground();
   }

   public float getElevation(CardDelegate cardDelegate) {
      return ViewElevationGetter.getElevation(cardDelegate.getCardView());
   }

   public void setElevation(CardDelegate cardDelegate, float elevation) {
      ViewElevationSetter.setElevation(cardDelegate.getCardView(), elevation);
   }

   public void refreshPaddingBase(CardDelegate cardDelegate) {
      // Reapplies the current max radius so the background and padding pick up changed flags;
      // refreshPadding does the same.
      this.setCardRadius(cardDelegate, this.getMaxCornerRadius(cardDelegate));
   }

   public float getRadius(CardDelegate cardDelegate) {
      return this.getCardBackground(cardDelegate).getRadius();
   }

   public void initStatic() {
      
   }

   public float getMaxElevation(CardDelegate cardDelegate) {
      // Twice the corner radius, e.g. radius 8 gives 16; getMinWidth uses the same formula.
      return this.getRadius(cardDelegate) * 2.0F;
   }

   public void refreshPadding(CardDelegate cardDelegate) {
      this.setCardRadius(cardDelegate, this.getMaxCornerRadius(cardDelegate));
   }

   public void setRadius(CardDelegate cardDelegate, float radius) {
      this.getCardBackground(cardDelegate).setRadius(radius);
   }

   public ColorStateList getBackgroundColor(CardDelegate cardDelegate) {
      return this.getCardBackground(cardDelegate).getColor();
   }

   public float getMaxCornerRadius(CardDelegate cardDelegate) {
      return this.getCardBackground(cardDelegate).getMaxRadius();
   }

   public float getMinWidth(CardDelegate cardDelegate) {
      return this.getRadius(cardDelegate) * 2.0F;
   }

   public void setCardRadius(CardDelegate cardDelegate, float maxRadius) {
      this.getCardBackground(cardDelegate).updateRadius(maxRadius, cardDelegate.getUseCompatPadding(), cardDelegate.getPreventCornerOverlap());
      this.updatePadding(cardDelegate);
   }

   public void setBackgroundColor(CardDelegate cardDelegate, ColorStateList color) {
      this.getCardBackground(cardDelegate).setColor(color);
   }

   public void updatePadding(CardDelegate cardDelegate) {
      if(cardDelegate.getUseCompatPadding()) {
         float maxRadius = this.getMaxCornerRadius(cardDelegate);
         float radius = this.getRadius(cardDelegate);
         // Rounds up, e.g. 3.2 becomes 4; the horizontal value pads left and right, the vertical
         // value top and bottom.
         int hPadding = (int)Math.ceil(ShadowMath.getHorizontalPadding(maxRadius, radius, cardDelegate.getPreventCornerOverlap()));
         int vPadding = (int)Math.ceil(ShadowMath.getVerticalPadding(maxRadius, radius, cardDelegate.getPreventCornerOverlap()));
         cardDelegate.setShadowPadding(hPadding, vPadding, hPadding, vPadding);
      } else {
         // Without compat padding no inset is reserved, which also clears any earlier padding.
         cardDelegate.setShadowPadding(0, 0, 0, 0);
      }

   }
}
