/*
 * Tests how FirebaseMessagingService handles pushed battery, force_update and removed messages,
 * and how a token refresh reaches the server. setUp starts ApiServer, reports a charging battery
 * and signs the account in. It also counts ACTION_MONITOR_COMPLETE local broadcasts in broadcasts.
 * push runs the messaging service until it stops itself. startedMonitorReason reads the service
 * starts Robolectric recorded, which lets a test see a monitor run that was asked for but has not
 * run. JUnit makes a new instance and a new application for each test, so the count starts at 0
 * every time.
 */
package com.sollenia.batmon.fcm;

import static com.sollenia.batmon.AppTestSupport.app;
import static com.sollenia.batmon.AppTestSupport.appLog;
import static com.sollenia.batmon.AppTestSupport.runMonitor;
import static com.sollenia.batmon.AppTestSupport.serverUserId;
import static com.sollenia.batmon.AppTestSupport.setBattery;
import static com.sollenia.batmon.AppTestSupport.shownViews;
import static com.sollenia.batmon.AppTestSupport.signIn;
import static com.sollenia.batmon.AppTestSupport.uploadFromOtherDevice;
import static com.sollenia.batmon.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.auth.api.signin.LocalSignIn;
import com.google.firebase.iid.FirebaseInstanceId;
import com.sollenia.batmon.AppTestSupport;
import com.sollenia.batmon.R;
import com.sollenia.batmon.apiserver.ApiServer;
import com.sollenia.batmon.monitor.MonitorService;
import com.sollenia.batmon.ui.MainActivity;
import com.sollenia.batmon.widget.WidgetProvider;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.util.List;

import app.api.GoogleSignInHelper;
import app.api.UserInfoStore;
import app.battery.BatterySnapshot;
import app.core.InstallInfo;
import loaders.SampleRegistry;

@RunWith(RobolectricTestRunner.class)
public class PushTest
{
    /**
     * Monitor runs broadcast too, so tests set this back to 0 after their own runs; after that it
     * counts only what the push caused.
     */
    private int broadcasts;

    @Before
    public void setUp()
    {
        AppTestSupport.startServer();
        setBattery(57, BatteryManager.BATTERY_PLUGGED_AC, 312, 3900);
        signIn("ann@example.com");
        LocalBroadcastManager.getInstance(app()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts++;
            }
        }, new IntentFilter("ACTION_MONITOR_COMPLETE"));
    }

    @After
    public void tearDown()
    {
        ApiServer.stop();
    }

    /** Delivers one push message as the push stand-in does, and waits until it has been handled. */
    private static void push(String key, String value)
    {
        // An explicit intent carrying one extra, the key and value of the pushed message.
        Intent intent = new Intent(app(), FirebaseMessagingService.class).putExtra(key, value);
        ServiceController<FirebaseMessagingService> service = Robolectric.buildService(FirebaseMessagingService.class, intent).create();
        service.startCommand(0, 1);
        waitFor(() -> shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
    }

    private static String battery(long ownerId, String deviceId, int level) throws Exception
    {
        // The payload of a battery push as a JSON string. ownerId and deviceId together name the
        // battery, and the other fields carry its readings.
        return new JSONObject().put("ownerId", ownerId).put("deviceId", deviceId).put("name", "Tablet").put("order", 1)
                .put("level", level).put("plugged", 0).put("temp", 250).put("voltage", 4000).put("health", 2)
                .put("updated", System.currentTimeMillis()).put("observers", 1).toString();
    }

    private static String removed(long ownerId, String deviceId) throws Exception
    {
        // A removed push carries an array of owner and device pairs; this one has a single entry.
        return new JSONArray().put(new JSONObject().put("ownerId", ownerId).put("deviceId", deviceId)).toString();
    }

    private static boolean shows(View view, String text)
    {
        for (TextView shown : shownViews(view, TextView.class)) {
            // contentEquals compares characters, so styled text still matches. The match is whole:
            // "Tablet" does not match "80% - Tablet".
            if (text.contentEquals(shown.getText())) {
                return true;
            }
        }
        return false;
    }

    /** The reason of the monitor run that the code under test started, or null. */
    private static Integer startedMonitorReason()
    {
        // Takes recorded starts off the queue and skips those for other services until a
        // MonitorService start turns up. Every call uses them up, so a second call returns null
        // unless something started the service again. It gives -1 if the reason extra is missing.
        Intent intent = shadowOf(app()).getNextStartedService();
        while (intent != null && !MonitorService.class.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(app()).getNextStartedService();
        }
        return intent == null ? null : intent.getIntExtra("reason", -1);
    }

    @Test
    public void pushedBatteryIsOnlyLoggedUnlicensedAndStoredAndShownLicensed() throws Exception
    {
        // signed in, but the server has not yet started a trial for this app
        assertTrue(GoogleSignInHelper.signIn(app()).isSuccess());
        // Sent before any monitor run, so the push is only logged: nothing is stored and no
        // completion is broadcast.
        push("battery", battery(77, "tablet-1", 80));
        assertTrue(SampleRegistry.getBatteries(app()).isEmpty());
        assertEquals(0, broadcasts);
        assertTrue(appLog(), appLog().contains("[skip, payment required]"));

        runMonitor(MonitorService.MONITOR_REASON_USER); // the trial starts
        AppWidgetManager manager = AppWidgetManager.getInstance(app());
        // A widget bound to WidgetProvider, so the views the app pushes to it can be read back
        // through getViewFor.
        int widgetId = shadowOf(manager).createWidget(WidgetProvider.class, R.layout.widget);
        View list = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(android.R.id.content);
        assertFalse(shows(list, "Tablet"));
        broadcasts = 0;
        // This push uses the server's own id for the signed-in account as ownerId.
        push("battery", battery(serverUserId("ann@example.com"), "tablet-1", 80));

        List<BatterySnapshot> stored = SampleRegistry.getBatteries(app());
        // Two batteries: this phone's from the monitor run, and the pushed tablet at index 1.
        assertEquals(2, stored.size());
        assertEquals("tablet-1", stored.get(1).getBatteryKey().getDeviceId());
        assertEquals(80, stored.get(1).getLevel());
        assertEquals(1, broadcasts);
        // The activity's list refreshes in its own time, so the test waits for it. The widget is
        // then checked for the level and the name.
        waitFor(() -> shows(list, "Tablet"));
        TextView row = shadowOf(manager).getViewFor(widgetId).findViewById(R.id.line1TextView);
        assertEquals("80% - Tablet", row.getText().toString());
    }

    @Test
    public void forceUpdateAndTokenRefreshStartForcedRuns()
    {
        assertTrue(GoogleSignInHelper.signIn(app()).isSuccess());
        push("action", "force_update");
        // The push only asks for a run, so the recorded start carries the force-update reason and
        // no run has happened yet.
        assertEquals(Integer.valueOf(MonitorService.MONITOR_REASON_FCM_FORCE_UPDATE), startedMonitorReason());

        String oldToken = FirebaseInstanceId.getInstance().getToken();
        Robolectric.buildService(FirebaseInstanceIdService.class).create().startCommand(0, 1);
        // A token refresh also asks for a run. Running it is what sends the new token to the
        // server, stored under the user id and this install's device id.
        assertEquals(Integer.valueOf(MonitorService.MONITOR_REASON_FCM_TOKEN), startedMonitorReason());
        runMonitor(MonitorService.MONITOR_REASON_FCM_TOKEN);
        String sent = ApiServer.getPushToken(serverUserId("ann@example.com"), InstallInfo.getInstance().getDeviceId());
        assertNotEquals(oldToken, sent);
        assertEquals(FirebaseInstanceId.getInstance().getToken(), sent);

        // signed out, messages are ignored
        GoogleSignInHelper.signOut(app());
        // Clears the starts queued so far, so the null below is about this push alone.
        startedMonitorReason();
        push("action", "force_update");
        assertNull(startedMonitorReason());
    }

    @Test
    public void removedDeletesOtherDevicesAndSignsOutWhenItNamesThisOne() throws Exception
    {
        uploadFromOtherDevice("ann@example.com", "tablet-1", "Tablet", 80, 0, System.currentTimeMillis());
        runMonitor(MonitorService.MONITOR_REASON_USER);
        assertEquals(2, SampleRegistry.getBatteries(app()).size());
        long userId = serverUserId("ann@example.com");
        broadcasts = 0;
        // Removing the tablet leaves only this phone's battery and sends one completion broadcast.
        push("removed", removed(userId, "tablet-1"));
        List<BatterySnapshot> stored = SampleRegistry.getBatteries(app());
        assertEquals(1, stored.size());
        assertTrue(BatterySnapshot.isCurrentBattery(stored.get(0).getBatteryKey()));
        assertEquals(1, broadcasts);

        // Naming this install signs it out of UserInfoStore and LocalSignIn and asks for an
        // account run. That run is only queued, so the one stored battery is still there.
        push("removed", removed(userId, InstallInfo.getInstance().getDeviceId()));
        assertFalse(UserInfoStore.getInstance().isSignedIn());
        assertNull(LocalSignIn.signedInAccount(app()));
        assertEquals(Integer.valueOf(MonitorService.MONITOR_REASON_ACCOUNT), startedMonitorReason());
        assertEquals(1, SampleRegistry.getBatteries(app()).size());
    }
}
