// Stand-in for androidx.fragment.app.FragmentManager: hands on to android.app.FragmentManager.
package androidx.fragment.app;

import android.app.Fragment;

public class FragmentManager {
    private final android.app.FragmentManager manager;

    public FragmentManager(android.app.FragmentManager manager) {
        this.manager = manager;
    }

    android.app.FragmentManager platform() {
        return manager;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(manager.beginTransaction());
    }

    /**
     * Returns the platform Fragment type, where androidx returns its own Fragment.
     */
    public Fragment findFragmentById(int id) {
        return manager.findFragmentById(id);
    }

    public void popBackStack() {
        manager.popBackStack();
    }

    public Fragment findFragmentByTag(String tag) {
        return manager.findFragmentByTag(tag);
    }

    public void addOnBackStackChangedListener(OnBackStackChangedListener listener) {
        manager.addOnBackStackChangedListener(listener);
    }

    public interface OnBackStackChangedListener extends android.app.FragmentManager.OnBackStackChangedListener {
    }
}
