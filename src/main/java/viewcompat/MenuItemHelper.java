/*
 * Hands the flags unchanged to the menu item's own setShowAsAction.
 */
package viewcompat;

import android.view.MenuItem;

public final class MenuItemHelper {

  /**
   * Takes the MenuItem.SHOW_AS_ACTION_* flags, e.g. 2 = SHOW_AS_ACTION_ALWAYS.
   */
  public static void setShowAsAction(MenuItem item, int actionEnum) {
    item.setShowAsAction(actionEnum);
  }
}
