/*
 * Static helper that returns the view's resolved text alignment via View.getTextAlignment.
 */
package preferences;

import android.view.View;

public final class ViewTextAlignment {
  public static int getTextAlignment(View view) {
    return view.getTextAlignment();
  }
}
