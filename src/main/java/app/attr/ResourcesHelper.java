/*
 * Loads a drawable resource with an optional theme, so that theme attributes inside the drawable
 * can be resolved.
 */
package app.attr;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public final class ResourcesHelper {

  /**
   * Resources.getDrawable(int, Theme) exists only from API level 21; theme may be null.
   */
  public static Drawable getDrawable(Resources res, int id, Resources.Theme theme) {
    return res.getDrawable(id, theme);
  }
}
