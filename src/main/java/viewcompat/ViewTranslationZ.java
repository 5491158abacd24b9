/*
 * Reads a view's translationZ through View.getTranslationZ and returns it unchanged.
 */
package viewcompat;

import android.view.View;

public final class ViewTranslationZ {
  public static float getTranslationZ(View view) {
    return view.getTranslationZ();
  }
}
