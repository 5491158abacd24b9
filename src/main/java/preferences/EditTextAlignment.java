/*
 * Static helper that forwards an alignment constant to EditText.setTextAlignment.
 */
package preferences;

import android.widget.EditText;

public final class EditTextAlignment {
    public static void setTextAlignment(final EditText view, int textAlignment) {
        view.setTextAlignment(textAlignment);
    }
}
