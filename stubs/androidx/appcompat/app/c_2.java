// Stand-in for androidx.appcompat.app.AppCompatActivity (shortened name c_2): a platform
// android.app.Activity whose fragment manager, loader manager and action bar are handed out under the
// androidx types.
package androidx.appcompat.app;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;
import androidx.loader.app.LoaderManager;

public class c_2 extends Activity {

    /** getSupportFragmentManager */
    public FragmentManager v() {
        return new FragmentManager(getFragmentManager());
    }

    /** LoaderManager.getInstance(this) */
    public LoaderManager w() {
        return new LoaderManager(getLoaderManager());
    }

    /** getSupportActionBar */
    public ActionBar H() {
        return new ActionBar(getActionBar());
    }
}
