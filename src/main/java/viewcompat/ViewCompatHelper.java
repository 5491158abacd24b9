/*
 * Reads and writes a view's transition name directly on the view, with no API-level check of their
 * own.
 */
package viewcompat;

import android.view.View;

public final class ViewCompatHelper {

  /**
   * View.getTransitionName exists only from API level 21; shared elements are matched by it.
   */
  public static String getTransitionName(View view) {
    return view.getTransitionName();
  }

  /**
   * View.setTransitionName exists only from API level 21.
   */
  public static void setTransitionName(View view, String transitionName) {
    view.setTransitionName(transitionName);
  }
}
