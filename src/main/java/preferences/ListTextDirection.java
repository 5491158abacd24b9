/*
 * Static helper that forwards a direction constant to ListView.setTextDirection.
 */
package preferences;

import android.widget.ListView;

public final class ListTextDirection {
  public static void setTextDirection(final ListView view, int textDirection) {
    view.setTextDirection(textDirection);
  }
}
