// Stand-in for androidx.preference.PreferenceFragmentCompat: an androidx.fragment.app.Fragment (a platform
// Fragment) that shows its PreferenceManager's platform PreferenceScreen in a platform ListView, which the
// PreferenceScreen binds: the list shows the rows and sends clicks to them. A click on a row that names a
// fragment goes to the host activity's OnPreferenceStartFragmentCallback.
package androidx.preference;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

public abstract class PreferenceFragmentCompat extends androidx.fragment.app.Fragment {

    public interface OnPreferenceStartFragmentCallback {
        boolean onPreferenceStartFragment(PreferenceFragmentCompat caller, Preference pref);
    }

    private PreferenceManager preferenceManager;
    private ListView list;

    public abstract void onCreatePreferences(Bundle savedInstanceState, String rootKey);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferenceManager = new PreferenceManager(getActivity(), this);
        // rootKey is always null here; androidx passes the ARG_PREFERENCE_ROOT argument when one
        // is set.
        onCreatePreferences(savedInstanceState, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        list = new ListView(inflater.getContext());
        list.setId(android.R.id.list);
        bindList();
        return list;
    }

    private void bindList() {
        if (list != null && preferenceManager.screen != null) {
            preferenceManager.screen.bind(list);
        }
    }

    boolean startFragment(Preference preference) {
        return getActivity() instanceof OnPreferenceStartFragmentCallback
                && ((OnPreferenceStartFragmentCallback) getActivity()).onPreferenceStartFragment(this, preference);
    }

    /**
     * This returns the platform ListView, not a RecyclerView as in androidx.
     */
    public View getListView() {
        return list;
    }

    public PreferenceManager getPreferenceManager() {
        return preferenceManager;
    }

    public void addPreferencesFromResource(int preferencesResId) {
        preferenceManager.screen = preferenceManager.platform.inflateFromResource(preferenceManager.getContext(),
                preferencesResId, preferenceManager.screen);
        bindList();
    }

    public void setPreferenceScreen(PreferenceScreen preferenceScreen) {
        preferenceManager.screen = preferenceScreen.screen;
        bindList();
    }

    public Preference findPreference(CharSequence key) {
        return preferenceManager.findPreference(key);
    }
}
