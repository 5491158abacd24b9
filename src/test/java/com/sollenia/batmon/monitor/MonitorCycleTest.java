package com.sollenia.batmon.monitor;

import static com.sollenia.batmon.AppTestSupport.app;
import static com.sollenia.batmon.AppTestSupport.runMonitor;
import static com.sollenia.batmon.AppTestSupport.serverUserId;
import static com.sollenia.batmon.AppTestSupport.setBattery;
import static com.sollenia.batmon.AppTestSupport.signIn;
import static com.sollenia.batmon.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.auth.api.signin.LocalSignIn;
import com.sollenia.batmon.AppTestSupport;
import com.sollenia.batmon.apiserver.ApiServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.battery.BatterySnapshot;
import app.monitor.MonitorState;
import loaders.SampleRegistry;
import log.AppLog;
import log.LogFormat;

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
    public void appStartSchedulesAlarmAndWritesLog() throws Exception
    {
        final AlarmManager alarms = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
        waitFor(() -> shadowOf(alarms).getNextScheduledAlarm() != null);
        StringBuilder log = new StringBuilder();
        AppLog.getBuffer().writeTo(log, new LogFormat("HH:mm:ss"), null, -1, false);
        assertTrue(log.toString(), log.toString().contains("instance created"));
    }

    @Test
    public void runUploadsBatteryAndStoresTheServersList() throws Exception
    {
        signIn("ann@example.com");
        // another device of the same user has uploaded before
        JSONObject other = new JSONObject()
                .put("user", new JSONObject().put("name", "Ann").put("token", LocalSignIn.account("ann@example.com").s()))
                .put("battery", new JSONObject().put("deviceId", "tablet-1").put("level", 80).put("plugged", 0)
                        .put("temp", 250).put("voltage", 4000).put("health", 2).put("updated", System.currentTimeMillis()));
        assertEquals(200, ApiServer.handle("upload", other).status);
        final boolean[] completed = {false};
        LocalBroadcastManager.getInstance(app()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                completed[0] = true;
            }
        }, new IntentFilter("ACTION_MONITOR_COMPLETE"));

        runMonitor(MonitorService.MONITOR_REASON_USER);

        List<BatterySnapshot> stored = SampleRegistry.getBatteries(app());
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
        assertTrue(mine.isCharging());
        assertEquals(2, ApiServer.countBatteries(serverUserId("ann@example.com")));
        assertEquals(0, MonitorState.getInstance().getLastSyncError());
        waitFor(() -> completed[0]);

        // the next run records history, which the stored battery then carries
        runMonitor(MonitorService.MONITOR_REASON_USER);
        for (BatterySnapshot battery : SampleRegistry.getBatteries(app())) {
            if (BatterySnapshot.isCurrentBattery(battery.getBatteryKey())) {
                assertTrue(battery.getHistory().size() > 0);
            }
        }
    }

    @Test
    public void signedOutRunRecordsCode4AndClearsStoredBatteries()
    {
        signIn("ann@example.com");
        runMonitor(MonitorService.MONITOR_REASON_USER);
        assertEquals(1, SampleRegistry.getBatteries(app()).size());

        LocalSignIn.signOut(app());
        runMonitor(MonitorService.MONITOR_REASON_USER);
        assertEquals(4, MonitorState.getInstance().getLastSyncError());
        assertTrue(SampleRegistry.getBatteries(app()).isEmpty());
    }
}
