/*
 * Caches the last result in data. onStartLoading delivers that cache at once and starts a
 * background load when there is no cache or the content changed while the loader was stopped.
 * Stopping cancels a running load, and a reset clears the cache so the next start loads again.
 */
package loading;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

/**
 * A loader that keeps its last result, loads in the background when first started, and loads
 * again on reload().
 */
public abstract class DataLoader<T> extends AsyncTaskLoader<T> {

    private T data;

    public DataLoader(Context context) {
        super(context);
    }

    /**
     * Loads again at once while started, otherwise on the next start. Main thread only.
     */
    public void reload() {
        onContentChanged();
    }

    @Override
    public void deliverResult(T data) {
        // After a reset, a result from a background load that finishes late is dropped.
        if (isReset()) {
            return;
        }
        // Stored even while the loader is stopped, so the next start delivers it without a new
        // load.
        this.data = data;
        if (isStarted()) {
            super.deliverResult(data);
        }
    }

    @Override
    protected void onStartLoading() {
        if (data != null) {
            deliverResult(data);
        }
        // takeContentChanged also clears the flag that reload set while the loader was stopped, so
        // a single change causes a single load.
        if (takeContentChanged() || data == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    protected void onReset() {
        super.onReset();
        onStopLoading();
        data = null;
    }
}
