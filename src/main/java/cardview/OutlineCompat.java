package cardview;

import android.graphics.Outline;
import android.graphics.Rect;

/**
 * Compatibility helper for {@link android.graphics.Outline}.
 *
 * @see android.graphics.Outline
 */
public final class OutlineCompat {

  public static void setRoundRect(Outline outline, Rect rect, float cornerRadius) {

    // Outline exists only from API level 21, so callers run only there.
    outline.setRoundRect(rect, cornerRadius);
  }
}
