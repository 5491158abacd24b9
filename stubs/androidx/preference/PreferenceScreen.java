// Stand-in for androidx.preference.PreferenceScreen: holds the platform android.preference.PreferenceScreen
// (a final class) that is the root of a settings list; f_2.a makes one, c_2.N1 shows it.
package androidx.preference;

public class PreferenceScreen {
    final android.preference.PreferenceScreen screen;

    PreferenceScreen(android.preference.PreferenceScreen screen) {
        this.screen = screen;
    }

    /** addPreference */
    public boolean R0(Preference preference) {
        return screen.addPreference(preference);
    }
}
