// Stand-in for androidx.preference.PreferenceManager: holds the platform android.preference.PreferenceManager
// of one settings fragment (PreferenceFragmentCompat), which inflates and creates its rows. Rows persist to the
// default SharedPreferences.
package androidx.preference;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceManager {
    /** The platform manager the rows are attached to; it knows the PreferenceManager it belongs to. */
    static class Platform extends android.preference.PreferenceManager {
        final PreferenceManager owner;

        Platform(Activity activity, PreferenceManager owner) {
            super(activity, 100);
            this.owner = owner;
        }
    }

    final PreferenceFragmentCompat fragment;
    final Platform platform;
    private final Context context;
    /** The root of the fragment's list, set by addPreferencesFromResource and setPreferenceScreen. */
    android.preference.PreferenceScreen screen;

    PreferenceManager(Activity activity, PreferenceFragmentCompat fragment) {
        this.platform = new Platform(activity, this);
        this.context = activity;
        this.fragment = fragment;
    }

    public static SharedPreferences getDefaultSharedPreferences(Context context) {
        return android.preference.PreferenceManager.getDefaultSharedPreferences(context);
    }

    public Context getContext() {
        return context;
    }

    public Preference findPreference(CharSequence key) {
        return screen == null ? null : (Preference) screen.findPreference(key);
    }

    public SharedPreferences getSharedPreferences() {
        return platform.getSharedPreferences();
    }

    public PreferenceScreen createPreferenceScreen(Context context) {
        return new PreferenceScreen(platform.createPreferenceScreen(context));
    }
}
