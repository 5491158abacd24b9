/*
 * Static helper that returns the view's text direction via View.getTextDirection.
 */
package preferences;

import android.view.View;

public final class ViewTextDirection {
  public static int getTextDirection(View view) {
    return view.getTextDirection();
  }
}
