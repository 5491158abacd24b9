// Stand-in for androidx.preference.PreferenceFragmentCompat (shortened name c_2): an androidx.fragment.app.Fragment
// (a platform Fragment) that shows its f_2's platform PreferenceScreen in a platform ListView, which the
// PreferenceScreen binds: the list shows the rows and sends clicks to them. A click on a row that names a
// fragment goes to the host activity's e_2 (onPreferenceStartFragment).
package androidx.preference;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

public abstract class c_2 extends androidx.fragment.app.Fragment {

    /** OnPreferenceStartFragmentCallback */
    public interface e_2 {
        /** onPreferenceStartFragment */
        boolean k(c_2 caller, Preference pref);
    }

    private f_2 preferenceManager;
    private ListView list;

    /** onCreatePreferences */
    public abstract void S1(Bundle savedInstanceState, String rootKey);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferenceManager = new f_2(getActivity(), this);
        S1(savedInstanceState, null);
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
        return getActivity() instanceof e_2 && ((e_2) getActivity()).k(this, preference);
    }

    /** getListView */
    public View A1() {
        return list;
    }

    /** getPreferenceManager */
    public f_2 B1() {
        return preferenceManager;
    }

    /** addPreferencesFromResource */
    public void x1(int preferencesResId) {
        preferenceManager.screen = preferenceManager.inflateFromResource(preferenceManager.c(), preferencesResId,
                preferenceManager.screen);
        bindList();
    }

    /** setPreferenceScreen */
    public void N1(PreferenceScreen preferenceScreen) {
        preferenceManager.screen = preferenceScreen.screen;
        bindList();
    }

    /** findPreference */
    public Preference b(CharSequence key) {
        return preferenceManager.b(key);
    }
}
