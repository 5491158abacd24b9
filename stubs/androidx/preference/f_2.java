// Stand-in for androidx.preference.PreferenceManager (shortened name f_2): the platform
// android.preference.PreferenceManager of one settings fragment (c_2). Rows persist to the default
// SharedPreferences.
package androidx.preference;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class f_2 extends android.preference.PreferenceManager {
    final c_2 fragment;
    private final Context context;
    /** The root of the fragment's list, set by c_2.x1 and c_2.N1. */
    android.preference.PreferenceScreen screen;

    f_2(Activity activity, c_2 fragment) {
        super(activity, 100);
        this.context = activity;
        this.fragment = fragment;
    }

    /** getDefaultSharedPreferences */
    public static SharedPreferences d(Context context) {
        return getDefaultSharedPreferences(context);
    }

    /** getContext */
    public Context c() {
        return context;
    }

    /** findPreference */
    public Preference b(CharSequence key) {
        return screen == null ? null : (Preference) screen.findPreference(key);
    }

    /** getSharedPreferences */
    public SharedPreferences n() {
        return getSharedPreferences();
    }

    /** createPreferenceScreen */
    public PreferenceScreen a(Context context) {
        return new PreferenceScreen(createPreferenceScreen(context));
    }
}
