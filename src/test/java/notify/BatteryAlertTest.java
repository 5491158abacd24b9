/*
 * Robolectric tests for low-battery notifications. setUp starts the API server, sets this phone to
 * 57% on AC, signs a user in and keeps the NotificationManager, whose shadow counts posted
 * notifications; tearDown stops the server. The tests upload another device's battery through
 * tablet(), turn the low alert on and run the monitor. They then check when an alert is posted,
 * that a dismissal holds until the battery has charged, and when a scheduled run sends this
 * phone's level to the server.
 */
package notify;

import static com.sollenia.batmon.AppTestSupport.app;
import static com.sollenia.batmon.AppTestSupport.clickSettingsRow;
import static com.sollenia.batmon.AppTestSupport.runMonitor;
import static com.sollenia.batmon.AppTestSupport.serverUserId;
import static com.sollenia.batmon.AppTestSupport.setBattery;
import static com.sollenia.batmon.AppTestSupport.signIn;
import static com.sollenia.batmon.AppTestSupport.uploadFromOtherDevice;
import static com.sollenia.batmon.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.BatteryManager;
import android.preference.PreferenceManager;

import com.sollenia.batmon.AppTestSupport;
import com.sollenia.batmon.R;
import com.sollenia.batmon.apiserver.ApiServer;
import com.sollenia.batmon.monitor.MonitorService;
import com.sollenia.batmon.notifications.NotifListenerService;
import com.sollenia.batmon.ui.settings.SettingsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.core.InstallInfo;
import notification.NotificationHelper;

@RunWith(RobolectricTestRunner.class)
public class BatteryAlertTest
{
    private NotificationManager manager;

    @Before
    public void setUp()
    {
        AppTestSupport.startServer();
        setBattery(57, BatteryManager.BATTERY_PLUGGED_AC, 312, 3900);
        signIn("ann@example.com");
        manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @After
    public void tearDown()
    {
        ApiServer.stop();
    }

    /** Another device of the same user uploads its battery. */
    private static void tablet(int level, int plugged) throws Exception
    {
        // The device id is the same on every call, so successive calls report one device; its name
        // is null.
        uploadFromOtherDevice("ann@example.com", "tablet-1", null, level, plugged, System.currentTimeMillis());
    }

    @Test
    public void lowAlertTurnedOnInSettingsIsPostedAfterARun() throws Exception
    {
        // Low alerts start turned off, so a tablet at 10% posts nothing on the first run.
        tablet(10, 0);
        runMonitor(MonitorService.MONITOR_REASON_USER);
        assertEquals(0, shadowOf(manager).size());

        // Settings -> Battery alerts -> Low battery
        shadowOf(app()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Rows are found by their visible titles, so these string resources must match the labels
        // on the settings screens.
        clickSettingsRow(settings, app().getString(R.string.settings_notif_screen));
        clickSettingsRow(settings, app().getString(R.string.notif_pref_low_title));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app()).getBoolean(app().getString(R.string.PREF_NOTIF_LOW), false));

        // The tablet still reads 10%, and with the preference now on, this run must post exactly
        // one alert. It goes on the battery-alerts channel at default importance, and its text
        // starts with the level.
        runMonitor(MonitorService.MONITOR_REASON_USER);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals(NotificationHelper.CHANNEL_BATTERY_ALERTS, posted.get(0).getChannelId());
        assertEquals(NotificationManager.IMPORTANCE_DEFAULT, manager.getNotificationChannel(NotificationHelper.CHANNEL_BATTERY_ALERTS).getImportance());
        assertTrue(shadowOf(posted.get(0)).getContentText().toString().startsWith("10%"));
    }

    @Test
    public void dismissedAlertStaysAwayUntilTheBatteryRecovers() throws Exception
    {
        // Turns the alert on by writing the preference directly, instead of going through the
        // settings screens as the test above does.
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putBoolean(app().getString(R.string.PREF_NOTIF_LOW), true).commit();
        tablet(10, 0);
        runMonitor(MonitorService.MONITOR_REASON_USER);
        Notification alert = shadowOf(manager).getAllNotifications().get(0);

        // the user swipes it away: its delete intent starts NotifListenerService
        Robolectric.buildService(NotifListenerService.class, shadowOf(alert.deleteIntent).getSavedIntent()).create().startCommand(0, 1);
        // Waits until the alert is gone, so the zero count after the next run shows that the run
        // did not post it again.
        waitFor(() -> shadowOf(manager).size() == 0);
        runMonitor(MonitorService.MONITOR_REASON_USER);
        assertEquals(0, shadowOf(manager).size());

        // charged for a while, then low again: a new event
        tablet(12, BatteryManager.BATTERY_PLUGGED_AC);
        // Each upload is followed by its own run, so the monitor sees the charging reading before
        // the new low one.
        runMonitor(MonitorService.MONITOR_REASON_USER);
        tablet(9, 0);
        runMonitor(MonitorService.MONITOR_REASON_USER);
        assertEquals(1, shadowOf(manager).size());
    }

    /**
     * Reads the level the server holds for this phone, looked up by the user's server id and this
     * install's device id.
     */
    private static int phoneLevelOnServer() throws Exception
    {
        return ApiServer.getBattery(serverUserId("ann@example.com"), InstallInfo.getInstance().getDeviceId()).getInt("level");
    }

    @Test
    public void scheduledRunSendsOnlyWhenThisPhoneTurnsLow() throws Exception
    {
        setBattery(16, 0, 300, 3700);
        // A user-started run first puts 16% on the server as the baseline.
        runMonitor(MonitorService.MONITOR_REASON_USER);
        // one point down, near the estimate: due only because the battery is now low
        setBattery(15, 0, 300, 3700);
        runMonitor(MonitorService.MONITOR_REASON_SCHEDULE);
        // 15 is the first low level, so the scheduled run sends it.
        assertEquals(15, phoneLevelOnServer());
        setBattery(14, 0, 300, 3700);
        runMonitor(MonitorService.MONITOR_REASON_SCHEDULE);
        // At 14 the battery was already low, so this scheduled run sends nothing and the server
        // keeps 15.
        assertEquals(15, phoneLevelOnServer());
    }
}
