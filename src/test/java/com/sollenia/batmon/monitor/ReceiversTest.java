package com.sollenia.batmon.monitor;

import static com.sollenia.batmon.AppTestSupport.app;
import static com.sollenia.batmon.AppTestSupport.runMonitor;
import static com.sollenia.batmon.AppTestSupport.setBattery;
import static com.sollenia.batmon.AppTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Looper;

import com.sollenia.batmon.AppTestSupport;
import com.sollenia.batmon.apiserver.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.monitor.MonitorState;
import log.AppLog;
import log.LogFormat;

@RunWith(RobolectricTestRunner.class)
public class ReceiversTest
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

    private static int connectivityReceiverState()
    {
        return app().getPackageManager().getComponentEnabledSetting(new ComponentName(app(), ConnectivityReceiver.class));
    }

    @Test
    public void connectivityReceiverIsOnOnlyWhileAnUploadWaitsForANetwork()
    {
        signIn("ann@example.com");
        ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        runMonitor(MonitorService.MONITOR_REASON_USER);
        assertEquals(1, MonitorState.getInstance().getLastSyncError());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, connectivityReceiverState());

        shadowOf(connectivity).setActiveNetworkInfo(connected);
        runMonitor(MonitorService.MONITOR_REASON_USER);
        assertEquals(0, MonitorState.getInstance().getLastSyncError());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, connectivityReceiverState());
    }

    @Test
    public void declaredReceiversOnlyLogFromApi26() throws Exception
    {
        ConnectivityReceiver.enableReceiver(app());
        shadowOf(app()).clearStartedServices();
        app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        app().sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();

        StringBuilder log = new StringBuilder();
        AppLog.getBuffer().writeTo(log, new LogFormat("HH:mm:ss"), null, -1, false);
        assertTrue(log.toString(), log.toString().contains("boot completed"));
        assertEquals(log.toString(), 2, log.toString().split("Can't run this implicit BroadcastReceiver on Android 8.0\\+", -1).length - 1);
        assertNull(shadowOf(app()).getNextStartedService());
    }
}
