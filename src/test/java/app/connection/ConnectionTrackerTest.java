/*
 * Registers two fake packages with the shadow package manager, one flagged stopped, and asks the
 * tracker to bind a service in each. The stopped package must be refused before any platform bind
 * happens. That shows up as the shadow context holding no bound connections. The running package
 * binds and leaves exactly one connection.
 */
package app.connection;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.IBinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ConnectionTrackerTest {

    /**
     * Flags go on the application info because that record is what a package manager lookup
     * returns and where the stopped bit is tested.
     */
    private static void install(String packageName, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.flags = flags;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void refusesToBindIntoAStoppedPackage() {
        Application context = RuntimeEnvironment.getApplication();
        install("com.example.stopped", ApplicationInfo.FLAG_STOPPED);
        install("com.example.running", 0);
        // A do-nothing connection; only its registration with the context is observed.
        ServiceConnection connection = new ServiceConnection() {
            public void onServiceConnected(ComponentName name, IBinder service) {}
            public void onServiceDisconnected(ComponentName name) {}
        };
        ConnectionTracker tracker = ConnectionTracker.getInstance();

        Intent stopped = new Intent().setClassName("com.example.stopped", "com.example.stopped.Service");
        assertFalse(tracker.bindService(context, stopped, connection, Context.BIND_AUTO_CREATE));
        assertTrue(shadowOf(context).getBoundServiceConnections().isEmpty());

        Intent running = new Intent().setClassName("com.example.running", "com.example.running.Service");
        // The same connection object is reused, and a count of 1 shows the refused call registered
        // nothing.
        assertTrue(tracker.bindService(context, running, connection, Context.BIND_AUTO_CREATE));
        assertEquals(1, shadowOf(context).getBoundServiceConnections().size());
    }
}
