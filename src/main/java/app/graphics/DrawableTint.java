/*
 * Wraps Drawable.setTint so that callers can tint a drawable with one static call.
 */
package app.graphics;

import android.graphics.drawable.Drawable;

public final class DrawableTint {

  /**
   * Drawable.setTint exists only from API level 21; tint is an ARGB colour.
   */
  public static void setTint(Drawable drawable, int tint) {
    drawable.setTint(tint);
  }
}
