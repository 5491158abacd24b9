/*
 * Reads a view's elevation through View.getElevation and returns it unchanged.
 */
package cardview;

import android.view.View;

public final class ViewElevationGetter {
    public static float getElevation(View view) {
        return view.getElevation();
    }
}
