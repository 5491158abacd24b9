// Stand-in for androidx.appcompat.app.AppCompatActivity: a platform android.app.Activity whose fragment
// manager, loader manager and action bar are handed out under the androidx types.
package androidx.appcompat.app;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;
import androidx.loader.app.LoaderManager;

public class AppCompatActivity extends Activity {

    public FragmentManager getSupportFragmentManager() {
        return new FragmentManager(getFragmentManager());
    }

    /** As LoaderManager.getInstance(this). */
    public LoaderManager getSupportLoaderManager() {
        return new LoaderManager(getLoaderManager());
    }

    /**
     * Wraps null when there is no action bar; androidx returns null.
     */
    public ActionBar getSupportActionBar() {
        return new ActionBar(getActionBar());
    }
}
