/*
 * Base for started services that run one job per start off the main thread through an AsyncTask.
 * onStartCommand starts a BackgroundTask unless one is already running. The subclass's onStart
 * runs on the main thread before the work, runInBackground runs on the worker thread, and onResult
 * runs on the main thread after it. The service then clears running and stops itself. Binding is
 * not supported.
 */
package app.core;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;

public abstract class BackgroundService<Result> extends Service {
    private boolean running;

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        synchronized (this) {
            running = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    protected void onStart() {
    }

    protected abstract Result runInBackground(Intent startIntent);

    protected void onResult(Result result) {
    }

    @Override
    public int onStartCommand(Intent startIntent, int flags, int startId) {
        // A start that arrives while a job runs returns START_NOT_STICKY and its intent is
        // dropped. An accepted start returns START_REDELIVER_INTENT, so the system redelivers that
        // intent if the process dies before stopSelf.
        synchronized (this) {
            if (running) {
                return Service.START_NOT_STICKY;
            } else {
                running = true;
                new BackgroundTask().execute(startIntent);
                return Service.START_REDELIVER_INTENT;
            }
        }
    }

    private class BackgroundTask extends AsyncTask<Intent, Void, Result> {
        @Override
        protected void onPreExecute() {
            onStart();
        }

        @Override
        protected void onPostExecute(Result result) {
            // The subclass sees the result before running is cleared and the service stops.
            onResult(result);
            synchronized (this) {
                running = false;
                stopSelf();
            }
        }

        @Override
        protected Result doInBackground(Intent... args) {
            // execute is always given exactly one intent, so only args[0] exists.
            return runInBackground(args[0]);
        }
    }
}
