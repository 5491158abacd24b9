/*
 * Writes a view's elevation through View.setElevation, nothing else.
 */
package cardview;

import android.view.View;

public final class ViewElevationSetter {
    public static void setElevation(View view, float elevation) {
        view.setElevation(elevation);
    }
}
