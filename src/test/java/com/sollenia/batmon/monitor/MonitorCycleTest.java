/*
 * Runs MonitorService cycles against ApiServer and checks what each run leaves behind: stored
 * batteries, server rows, sync error codes, history, closed cursors and whether
 * ConnectivityReceiver is enabled. It also checks the receivers the manifest declares. setUp
 * starts the server and reports a battery charging on AC at 57 %, 31.2 °C and 3900 mV, which the
 * stored snapshot must echo. Tests that need an account sign in themselves, so the alarm test and
 * the receiver test run signed out.
 */
package com.sollenia.batmon.monitor;

import static com.sollenia.batmon.AppTestSupport.app;
import static com.sollenia.batmon.AppTestSupport.appLog;
import static com.sollenia.batmon.AppTestSupport.runMonitor;
import static com.sollenia.batmon.AppTestSupport.serverUserId;
import static com.sollenia.batmon.AppTestSupport.setBattery;
import static com.sollenia.batmon.AppTestSupport.signIn;
import static com.sollenia.batmon.AppTestSupport.uploadFromOtherDevice;
import static com.sollenia.batmon.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.auth.api.signin.LocalSignIn;
import com.sollenia.batmon.AppTestSupport;
import com.sollenia.batmon.apiserver.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import app.battery.BatterySnapshot;
import app.battery.storage.BatteryDao;
import app.battery.storage.HistoryDao;
import app.monitor.MonitorState;
import loaders.SampleRegistry;

@RunWith(RobolectricTestRunner.class)
public class MonitorCycleTest
{
    @Before
    public void setUp()
    {
        AppTestSupport.startServer();
        setBattery(57, BatteryManager.BATTERY_PLUGGED_AC, 312, 3900);
    }

    @After
    public void tearDown()
    {
        ApiServer.stop();
    }

    @Test
    public void appStartSchedulesAlarmAndWritesLog()
    {
        final AlarmManager alarms = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
        // The alarm is scheduled during application start, so the test only waits for it.
        waitFor(() -> shadowOf(alarms).getNextScheduledAlarm() != null);
        assertTrue(appLog(), appLog().contains("instance created"));
    }

    @Test
    public void runUploadsBatteryAndStoresTheServersList() throws Exception
    {
        signIn("ann@example.com");
        // another device of the same user has uploaded before
        uploadFromOtherDevice("ann@example.com", "tablet-1", null, 80, 0, System.currentTimeMillis());
        // An array, so the anonymous receiver can set a flag the test can read.
        final boolean[] completed = {false};
        LocalBroadcastManager.getInstance(app()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                completed[0] = true;
            }
        }, new IntentFilter("ACTION_MONITOR_COMPLETE"));

        runMonitor(MonitorService.MONITOR_REASON_USER);

        List<BatterySnapshot> stored = SampleRegistry.getBatteries(app());
        // Two: this phone's battery, uploaded by the run, and the tablet from the server's list.
        assertEquals(2, stored.size());
        BatterySnapshot mine = null;
        for (BatterySnapshot battery : stored) {
            if (BatterySnapshot.isCurrentBattery(battery.getBatteryKey())) {
                mine = battery;
            }
        }
        assertNotNull(mine);
        assertEquals(57, mine.getLevel());
        assertEquals(312, mine.getTemperature());
        assertEquals(3900, mine.getVoltage());
        // Charging, because setBattery turns a nonzero plugged value into a charging status.
        assertTrue(mine.isCharging());
        // The server now holds the tablet and this phone's upload for the user.
        assertEquals(2, ApiServer.countBatteries(serverUserId("ann@example.com")));
        assertEquals(0, MonitorState.getInstance().getLastSyncError());
        // The completion broadcast may come after stopSelf, so the test waits for it.
        waitFor(() -> completed[0]);

        // the next run records history, which the stored battery then carries
        runMonitor(MonitorService.MONITOR_REASON_USER);
        for (BatterySnapshot battery : SampleRegistry.getBatteries(app())) {
            if (BatterySnapshot.isCurrentBattery(battery.getBatteryKey())) {
                assertTrue(battery.getHistory().size() > 0);
                // The history recorded by the second run starts with the temperature of 312 that
                // setBattery reported.
                assertEquals(312, battery.getHistory().getItems()[0].getTemperature());
            }
        }
        // each load gives equal snapshots, which hash alike
        assertTrue(new HashSet<>(SampleRegistry.getBatteries(app())).containsAll(SampleRegistry.getBatteries(app())));

        // reading the stored batteries and history leaves no cursor open
        final List<Cursor> cursors = new ArrayList<>();
        // The factory records every cursor that queries on this connection open. The connection
        // opens the app's database file, named db, directly.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app().getDatabasePath("db").getPath(), (database, driver, table, query) -> {
            Cursor cursor = new SQLiteCursor(driver, table, query);
            cursors.add(cursor);
            return cursor;
        }, SQLiteDatabase.OPEN_READWRITE);
        // loadAll, load and loadHistory run here, and the check below expects three cursors in
        // all. Each must be closed by the time the call returns.
        BatteryDao.load(db, BatteryDao.loadAll(db).get(0).getBatteryKey());
        HistoryDao.loadHistory(db, System.currentTimeMillis());
        db.close();
        assertEquals(3, cursors.size());
        for (Cursor cursor : cursors) {
            assertTrue(cursor.isClosed());
        }
    }

    @Test
    public void signedOutRunRecordsCode4AndClearsStoredBatteries()
    {
        signIn("ann@example.com");
        runMonitor(MonitorService.MONITOR_REASON_USER);
        // Only this phone's battery, since the account has no other device.
        assertEquals(1, SampleRegistry.getBatteries(app()).size());

        LocalSignIn.signOut(app());
        runMonitor(MonitorService.MONITOR_REASON_USER);
        // After sign-out the run records error 4 and empties the stored batteries.
        assertEquals(4, MonitorState.getInstance().getLastSyncError());
        assertTrue(SampleRegistry.getBatteries(app()).isEmpty());
    }

    private static int connectivityReceiverState()
    {
        // Returns DEFAULT unless the state was set in code, so ENABLED or DISABLED below means the
        // app set it.
        return app().getPackageManager().getComponentEnabledSetting(new ComponentName(app(), ConnectivityReceiver.class));
    }

    @Test
    public void connectivityReceiverIsOnOnlyWhileAnUploadWaitsForANetwork()
    {
        signIn("ann@example.com");
        ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = connectivity.getActiveNetworkInfo();
        // A null active network means offline. The run fails with error 1 and turns the receiver
        // on to wait for a network.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        runMonitor(MonitorService.MONITOR_REASON_USER);
        assertEquals(1, MonitorState.getInstance().getLastSyncError());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, connectivityReceiverState());

        // The network saved at the start is given back. The next run succeeds and turns the
        // receiver off again.
        shadowOf(connectivity).setActiveNetworkInfo(connected);
        runMonitor(MonitorService.MONITOR_REASON_USER);
        assertEquals(0, MonitorState.getInstance().getLastSyncError());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, connectivityReceiverState());
    }

    @Test
    public void declaredReceiversOnlyLogFromApi26()
    {
        // Enabled so the connectivity broadcast is delivered at all. Starts recorded so far are
        // cleared, so the null check below sees only starts from these broadcasts.
        ConnectivityReceiver.enableReceiver(app());
        shadowOf(app()).clearStartedServices();
        app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        app().sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Delivers the three broadcasts.
        shadowOf(Looper.getMainLooper()).idle();

        String log = appLog();
        assertTrue(log, log.contains("boot completed"));
        // split with limit -1 keeps trailing empty pieces, so the count of pieces minus one is the
        // number of times the message appears: two times give three pieces.
        assertEquals(log, 2, log.split("Can't run this implicit BroadcastReceiver on Android 8.0\\+", -1).length - 1);
        assertNull(shadowOf(app()).getNextStartedService());
    }
}
