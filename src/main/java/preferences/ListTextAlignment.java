/*
 * Static helper that forwards an alignment constant to ListView.setTextAlignment.
 */
package preferences;

import android.widget.ListView;

public final class ListTextAlignment {
  public static void setTextAlignment(final ListView view, int textAlignment) {
    view.setTextAlignment(textAlignment);
  }
}
