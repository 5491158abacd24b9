/*
 * Works out the insets a card keeps around its content for the shadow, with extra room at the
 * corners when asked. CardBackground uses the same values to inset its fill, so the fill and the
 * padding agree.
 */
package cardview;

/**
 * Room a card's shadow needs around its content.
 */
final class ShadowMath {
   /**
    * The part of a rounded corner's square that the curve cuts away: (1 - cos 45) of the radius.
    */
   private static final double CORNER_INSET = 1 - Math.cos(Math.toRadians(45));

   private ShadowMath() {
   }

   static float getHorizontalPadding(float maxShadowSize, float cornerRadius, boolean addPaddingForCorners) {
      return maxShadowSize + cornerPadding(cornerRadius, addPaddingForCorners);
   }

   /**
    * The shadow falls below the card, so it takes half again as much room vertically.
    */
   static float getVerticalPadding(float maxShadowSize, float cornerRadius, boolean addPaddingForCorners) {
      return maxShadowSize * 1.5F + cornerPadding(cornerRadius, addPaddingForCorners);
   }

   private static float cornerPadding(float cornerRadius, boolean addPaddingForCorners) {
      // With corner padding, radius 8 adds about 2.34 (8 × 0.2929); without it the corners add
      // nothing.
      return addPaddingForCorners ? (float) (CORNER_INSET * cornerRadius) : 0F;
   }
}
