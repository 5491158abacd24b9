/*
 * Single-method callback that receives the clicked Preference and its View and returns a boolean.
 */
package preferences;

import android.view.View;

import androidx.preference.Preference;

public interface PreferenceClickListener {
    boolean onPreferenceItemClick(final Preference preference, final View view);
}
