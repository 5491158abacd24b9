// Stand-in for androidx.loader.app.LoaderManager with its LoaderCallbacks: hands on to
// android.app.LoaderManager, whose loaders are androidx.loader.content.Loader (an android.content.Loader).
package androidx.loader.app;

import android.os.Bundle;

import androidx.loader.content.Loader;

public class LoaderManager {
    private final android.app.LoaderManager manager;

    /**
     * This class is built around a platform manager, while the androidx LoaderManager is abstract
     * and is obtained through getInstance.
     */
    public LoaderManager(android.app.LoaderManager manager) {
        this.manager = manager;
    }

    public <D> Loader<D> initLoader(int id, Bundle args, final LoaderCallbacks<D> callbacks) {
        return (Loader<D>) manager.initLoader(id, args, new android.app.LoaderManager.LoaderCallbacks<D>() {
            @Override
            public android.content.Loader<D> onCreateLoader(int loaderId, Bundle loaderArgs) {
                return callbacks.onCreateLoader(loaderId, loaderArgs);
            }

            @Override
            public void onLoadFinished(android.content.Loader<D> loader, D data) {
                callbacks.onLoadFinished((Loader<D>) loader, data);
            }

            @Override
            public void onLoaderReset(android.content.Loader<D> loader) {
                callbacks.onLoaderReset((Loader<D>) loader);
            }
        });
    }

    public <D> Loader<D> getLoader(int id) {
        return (Loader<D>) manager.<D>getLoader(id);
    }

    public interface LoaderCallbacks<D> {
        Loader<D> onCreateLoader(int id, Bundle args);

        void onLoadFinished(Loader<D> loader, D data);

        void onLoaderReset(Loader<D> loader);
    }
}
