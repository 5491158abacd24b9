/*
 * Keeps an in-memory ParamMap cache over an Android SharedPreferences file that a background
 * thread opens and loads. Changes are built in ParamUpdate objects and passed to submit. Before
 * init completes they queue in pending, and the init thread applies them in one batch after the
 * subclass's loadInitial update; afterwards submit applies them at once on the caller's thread.
 * applyUpdates writes only changed keys and then calls onParamsChanged, and getParams blocks until
 * init completes and rethrows any init error. The initState lock guards init and pending, this
 * object's lock guards cache, and the init thread takes initState before this.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class BasePrefs {

    /**
     * Moves from NOT_STARTED to STARTED to COMPLETED, once only. Start and complete call
     * notifyAll, so callers must hold this object's monitor. state is volatile and set last, so a
     * thread that reads COMPLETED without the monitor also sees the error and what init loaded.
     */
    private static class InitState {
        private volatile int state = 0;
        private static final int NOT_STARTED = 0;
        private static final int STARTED = 1;
        private static final int COMPLETED = 2;
        /**
         * Kept so awaitInit can tell when it is called from the init thread; cleared on
         * completion.
         */
        private Thread thread;
        private Throwable error;

        public InitState() { }

        public Throwable getError() {
            if (state != COMPLETED) {
                throw new IllegalStateException("cannot get error if not completed");
            }
            return error;
        }

        public boolean isCompleted() {
            return state == COMPLETED;
        }

        /**
         * Also true after completion, so startInit creates at most one init thread per object.
         */
        public boolean isStarted() {
            return state == STARTED || state == COMPLETED;
        }

        public boolean isInitThread() {
            return Thread.currentThread() == thread;
        }

        public void complete(Throwable err) {
            if (state != STARTED) {
                throw new IllegalStateException("expected STARTED state: " + state);
            }
            error = err;
            thread = null;
            state = COMPLETED;
            notifyAll();
        }

        public void start(Thread thread) {
            if (state != NOT_STARTED) {
                throw new IllegalStateException("expected NOT_STARTED state: " + state);
            }
            state = STARTED;
            this.thread = thread;
            notifyAll();
        }
    }

    private Context context;
    private final InitState initState;
    private String name;
    private SharedPreferences prefs;
    /**
     * applyUpdates swaps in a new ParamMap rather than changing the current one.
     */
    private ParamMap cache;
    /**
     * Commits made before init completes; guarded by the initState lock and read once by the init
     * thread.
     */
    private List<ParamUpdate> pending;

    public BasePrefs(Context context, String name) {
        this.context = context.getApplicationContext();
        this.name = name;
        initState = new InitState();
        pending = new LinkedList<>();
    }

    /**
     * Updates preferences and saves all changes to storage.
     */
    private void applyUpdates(final ParamUpdate... ups) {
        ParamMap newParams;
        ParamMap oldParams;
        // Holding this lock makes the read, copy, write and swap of cache one step against other
        // commits and getParams.
        synchronized (this) {
            // create params copy to read old values
            oldParams = cache;
            Map<String, Object> temp = oldParams.copy();
            for (ParamUpdate up : ups) {
                if (up.hasChanges()) {
                    up.applyTo(temp);
                }
            }
            newParams = new ParamMap(temp);
            // Nothing changed, e.g. putInt of a value already held, so there is no write and no
            // onParamsChanged.
            if (newParams.equals(oldParams)) return;
            writeDiff(oldParams, newParams);
            // edit.apply updates the in-memory SharedPreferences values at once, so getAll must
            // now equal newParams; a mismatch throws.
            if (!(new ParamMap(prefs.getAll()).equals(newParams))) {
                throw new RuntimeException("newParams != savedParams");
            }
            cache = newParams;
        }
        // Runs after this object's lock is released, but during init the init thread still holds
        // initState here.
        onParamsChanged(oldParams, newParams);
    }

    private void writeDiff(ParamMap oldParams, ParamMap newParams) {
        Editor edit = prefs.edit();
        // Keys whose values differ or exist in one map only; e.g. old {a=1,b=2} and new {a=1,c=3}
        // give b, which is removed, and c, which is put.
        Set<String> diff = newParams.diffKeys(oldParams);
        for (String key : diff) {
            Object value = newParams.get(key);
            if (oldParams.hasKey(key) && !newParams.hasKey(key)) {
                // key was in old params and not in new params, so remove key from prefs
                edit.remove(key);
            } else {
                putValue(edit, key, value);
            }
        }
        edit.apply();
    }

    private void awaitInit() {
        if (!initState.isCompleted()) {
            synchronized (initState) {
                // The init thread would wait forever on itself, so getParams from loadInitial or
                // from onParamsChanged during init throws instead.
                if (initState.isInitThread()) {
                    throw new RuntimeException("cannot call awaitInit() from init thread");
                }
                if (!initState.isStarted()) {
                    startInit(null, true);
                }
                // Loops because the notifyAll in start, or a spurious wakeup, can wake this early;
                // interrupts are swallowed and waiting resumes.
                while(!initState.isCompleted()) {
                    try {
                        initState.wait();
                    } catch (InterruptedException e) {
                        // ignore
                    }
                }
            }
        }
        throwInitError();
    }

    /**
     * Runs on the init thread; a non-null result is applied before queued commits, so a commit for
     * the same key wins.
     */
    protected abstract ParamUpdate loadInitial(ParamMap params);

    /**
     * Called after the stored parameters have changed.
     */
    protected abstract void onParamsChanged(ParamMap oldParams, ParamMap newParams);

    private void throwInitError() {
        Throwable error = initState.getError();
        if (error != null) {
            throw new RuntimeException(getName() + ": init error", error);
        }
    }

    /**
     * Uses the Editor method matching the boxed type; any other type, such as a Double, throws.
     */
    private static void putValue(Editor edit, String key, Object value) {
        if (value instanceof String || value == null) {
            edit.putString(key, (String) value);
        } else
        if (value instanceof Integer) {
            edit.putInt(key, (Integer) value);
        } else
        if (value instanceof Long) {
            edit.putLong(key, (Long) value);
        } else
        if (value instanceof Float) {
            edit.putFloat(key, (Float) value);
        } else
        if (value instanceof Boolean) {
            edit.putBoolean(key, (Boolean) value);
        } else {
            throw new RuntimeException("unexpected type: " + value);
        }
    }

    private void startInit(final OnInitCompleteListener onComplete, boolean isInBackground) {
        synchronized (initState) {
            if (!initState.isStarted()) {
                Thread initThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
                            cache = new ParamMap(prefs.getAll());
                            ParamUpdate initUp = loadInitial(cache);
                            // Holding initState while applying pending keeps submit from queuing
                            // an update after the batch is taken but before completion.
                            synchronized (initState) {
                                if (initUp != null) {
                                    // Index 0 so the initial update applies first and queued
                                    // commits override it key by key.
                                    pending.add(0, initUp);
                                }
                                applyUpdates(pending.toArray(new ParamUpdate[pending.size()]));
                                initState.complete(null);
                            }
                            // The listener runs on the main thread, and only after a successful
                            // init.
                            if (onComplete != null) {
                                Handler handler = new Handler(Looper.getMainLooper());
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        onComplete.onComplete();
                                    }
                                });
                            }
                        } catch (final Exception e) {
                            synchronized (initState) {
                                initState.complete(e);
                            }
                            // Posting throwInitError makes the failure throw on the main thread
                            // even if nobody calls getParams.
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    throwInitError();
                                }
                            });
                        }
                    }
                }, getName() + "_init");
                // STARTED is set under the lock before the thread runs, so a concurrent startInit
                // or submit starts no second thread.
                initState.start(initThread);
                initThread.start();
            } else if (onComplete != null) {
                // A second initWithListener call that passes a listener fails, while init() passes
                // null and is ignored.
                throw new IllegalStateException("Init already started. OnInitCompleteListener will not be invoked.");
            }
        }
    }

    void submit(ParamUpdate up) {
        boolean isSync = true;
        if (!initState.isCompleted()) {
            synchronized (initState) {
                // Checked again under the lock, because an update queued after completion would
                // never be read.
                if (!initState.isCompleted()) {
                    pending.add(up);
                    if (!initState.isStarted()) {
                        startInit(null, true);
                    }
                    isSync = false;
                }
            }
        }
        if (isSync) {
            // A commit after a failed init throws the init error instead of using an unloaded
            // cache.
            throwInitError();
            applyUpdates(up);
        }
    }

    public ParamUpdate edit() {
        return new ParamUpdate(this);
    }

    public Context getContext() {
        return context;
    }

    public ParamMap getParams() {
        awaitInit();
        synchronized (this) {
            return cache;
        }
    }

    protected abstract String getName();

    public void init() {
        initWithListener(null);
    }

    public void initWithListener(OnInitCompleteListener listener) {
        startInit(listener, false);
    }

    public static interface OnInitCompleteListener {

        void onComplete();
    }
}
