// Stand-in for androidx.preference.PreferenceScreen: holds the platform android.preference.PreferenceScreen
// (a final class) that is the root of a settings list; PreferenceManager.createPreferenceScreen makes one,
// PreferenceFragmentCompat.setPreferenceScreen shows it.
package androidx.preference;

/**
 * Unlike the androidx class, this is not itself a Preference.
 */
public class PreferenceScreen {
    final android.preference.PreferenceScreen screen;

    PreferenceScreen(android.preference.PreferenceScreen screen) {
        this.screen = screen;
    }

    public boolean addPreference(Preference preference) {
        return screen.addPreference(preference);
    }
}
