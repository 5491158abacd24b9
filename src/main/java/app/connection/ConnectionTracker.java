/*
 * Process-wide singleton for binding and unbinding Android services through a Context. Both public
 * bind methods go through bindInternal with the package check turned on. A component in a stopped
 * package therefore gets a logged warning and false instead of a Context.bindService call.
 * unbindService passes straight through to the Context.
 */
package app.connection;

import platform.PackageStateChecker;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.util.Log;

import java.util.Collections;
import java.util.List;

public class ConnectionTracker {
    private static volatile ConnectionTracker instance = null;
    private static final Object lock = new Object();

    private final List<String> primaryList = Collections.EMPTY_LIST;
    private final List<String> secondList = primaryList;
    private final List<String> thirdList = secondList;
    private final List<String> fourthList = thirdList;

    private ConnectionTracker() {}

    /**
     * Double-checked locking on a private lock object; the volatile field makes the unlocked read
     * see a constructed object.
     */
    public static ConnectionTracker getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) instance = new ConnectionTracker();
            }
        }
        return instance;
    }

    @SuppressLint("UntrackedBindService")
    private static boolean bindInternal(Context c, String csn, Intent intent,
                                        ServiceConnection conn, int flags, boolean ignorePkg) {
        // Only explicit intents are checked: with no component there is no package to test, so the
        // bind goes ahead.
        if (ignorePkg) {
            // Refuse to bind into a package that is in the stopped state.
            ComponentName cn = intent.getComponent();
            if (cn != null && PackageStateChecker.isPackageStopped(c, cn.getPackageName())) {
                Log.w("ConnectionTracker",
                        "Attempted to bind to a service in a STOPPED package.");
                return false;
            }
        }
        // Returns the platform's answer, which is true when the system accepted the bind request.
        return c.bindService(intent, conn, flags);
    }

    public boolean bindService(Context c, Intent intent, ServiceConnection conn, int flags) {
        // Uses the Context's runtime class name as csn, for example an activity's fully qualified
        // class name.
        return bindServiceNamed(c, c.getClass().getName(), intent, conn, flags);
    }

    public boolean bindServiceNamed(Context c, String csn, Intent intent,
                               ServiceConnection conn, int flags) {
        return bindInternal(c, csn, intent, conn, flags, true);
    }

    public void onUnbindService(Context c, ServiceConnection conn, String csn, Intent i) {
    }

    public void releaseConnection(Context c, ServiceConnection conn) {
    }

    @SuppressLint("UntrackedBindService")
    public void unbindService(Context c, ServiceConnection conn) {
        // Passes straight through to the Context, with no package check.
        c.unbindService(conn);
    }
}
