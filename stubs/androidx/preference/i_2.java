// Stand-in for the settings-fragment base in androidx.preference (shortened name i_2) that the project's
// BaseSettingsFragment extends: a PreferenceFragmentCompat (c_2), and through it an androidx.fragment.app.Fragment.
package androidx.preference;

public abstract class i_2 extends c_2 {
}
