/*
 * Draws a card's rounded background in the colour its ColorStateList gives for the drawable's
 * state. The card sets the corner radius directly and the shadow size and inset flags through
 * updateRadius. draw then shrinks the bounds by ShadowMath's paddings when asked, so the fill
 * stays inside the room kept for the shadow.
 */
package cardview;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A card's background: a round rect in one colour. Its max radius is the room kept for the shadow;
 * with compat padding the rect is inset by that room.
 */
class CardBackground extends Drawable {
   private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
   private final RectF rect = new RectF();
   private float radius;
   private float maxRadius;
   private boolean insetForPadding;
   private boolean insetForRadius;
   /**
    * Never null once setColor has run; the constructor runs it, so this holds from construction
    * on.
    */
   private ColorStateList color;

   CardBackground(ColorStateList color, float radius) {
      this.radius = radius;
      // invalidateSelf with no callback attached yet does nothing, so calling setColor from the
      // constructor is fine.
      setColor(color);
   }

   float getRadius() {
      return radius;
   }

   void setRadius(float radius) {
      this.radius = radius;
      invalidateSelf();
   }

   ColorStateList getColor() {
      return color;
   }

   void setColor(ColorStateList color) {
      // ColorStateList.valueOf(0) is a single fully transparent colour, so a null colour draws
      // nothing visible.
      this.color = color == null ? ColorStateList.valueOf(0) : color;
      // Uses the colour for the drawable's state when this runs, falling back to the list's
      // default colour.
      paint.setColor(this.color.getColorForState(getState(), this.color.getDefaultColor()));
      invalidateSelf();
   }

   float getMaxRadius() {
      return maxRadius;
   }

   /**
    * Only stores the values; the insets are worked out from them at draw time.
    */
   void updateRadius(float maxRadius, boolean insetForPadding, boolean insetForRadius) {
      this.maxRadius = maxRadius;
      this.insetForPadding = insetForPadding;
      this.insetForRadius = insetForRadius;
      invalidateSelf();
   }

   @Override
   public void draw(Canvas canvas) {
      Rect bounds = getBounds();
      rect.set(bounds);
      // With padding, e.g. maxRadius 4 and no corner inset, the rect shrinks by 4 px on each side
      // and by 6 px at the top and bottom.
      if (insetForPadding) {
         float h = ShadowMath.getHorizontalPadding(maxRadius, radius, insetForRadius);
         float v = ShadowMath.getVerticalPadding(maxRadius, radius, insetForRadius);
         rect.inset(h, v);
      }
      canvas.drawRoundRect(rect, radius, radius, paint);
   }

   @Override
   public void setAlpha(int alpha) {
      paint.setAlpha(alpha);
   }

   @Override
   public void setColorFilter(ColorFilter colorFilter) {
      paint.setColorFilter(colorFilter);
   }

   @Override
   public int getOpacity() {
      // Reported as translucent because the area outside the rounded corners is left undrawn.
      return PixelFormat.TRANSLUCENT;
   }
}
