package viewcompat;

import android.graphics.Rect;
import android.view.View;

public final class ViewClipBounds {

  /** Copies the view's clip bounds into {@code rect}; returns whether the view has clip bounds. */
  public static boolean getClipBounds(View view, Rect rect) {
      // View.getClipBounds(Rect) exists only from API level 18.
      return view.getClipBounds(rect);
    }
}
