// Stand-in for androidx.loader.content.AsyncTaskLoader: a Loader (android.content.Loader) that runs
// loadInBackground in an android.os.AsyncTask and delivers the result on the main thread.
package androidx.loader.content;

import android.content.Context;
import android.os.AsyncTask;

public abstract class AsyncTaskLoader<D> extends Loader<D> {
    /**
     * The load whose result is wanted. A load that was replaced or cancelled meanwhile is dropped.
     */
    private LoadTask task;

    public AsyncTaskLoader(Context context) {
        super(context);
    }

    public abstract D loadInBackground();

    @Override
    protected void onForceLoad() {
        super.onForceLoad();
        // An earlier load is not cancelled and keeps running, and its result is later dropped;
        // androidx cancels that load first and passes its result to onCanceled.
        task = new LoadTask();
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * A change that started the cancelled load counts again, so the next start loads.
     */
    @Override
    protected boolean onCancelLoad() {
        if (task == null) {
            return false;
        }
        task.cancel(false);
        task = null;
        rollbackContentChanged();
        return true;
    }

    private class LoadTask extends AsyncTask<Void, Void, D> {
        @Override
        protected D doInBackground(Void... params) {
            return loadInBackground();
        }

        @Override
        protected void onPostExecute(D data) {
            if (task == this) {
                task = null;
                commitContentChanged();
                deliverResult(data);
            }
        }
    }
}
