/*
 * Robolectric tests for the main screen, which lists the account's batteries or shows details when
 * there is only one, and shows at most one snackbar-style DialogPanel for sync or licence state.
 * setUp starts the API server, sets this device's battery and signs in. Tests then fill the server
 * with runMonitor or uploadFromOtherDevice and build MainActivity with start. shownViews collects
 * visible rows and panels, and snackbar advances the main looper before looking, so panels posted
 * after a delay are found.
 */
package com.sollenia.batmon.ui;

import static com.sollenia.batmon.AppTestSupport.app;
import static com.sollenia.batmon.AppTestSupport.assertLaidOut;
import static com.sollenia.batmon.AppTestSupport.runMonitor;
import static com.sollenia.batmon.AppTestSupport.serverUserId;
import static com.sollenia.batmon.AppTestSupport.setBattery;
import static com.sollenia.batmon.AppTestSupport.shownViews;
import static com.sollenia.batmon.AppTestSupport.signIn;
import static com.sollenia.batmon.AppTestSupport.uploadFromOtherDevice;
import static com.sollenia.batmon.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.LocalSignIn;
import com.sollenia.batmon.AppTestSupport;
import com.sollenia.batmon.R;
import com.sollenia.batmon.apiserver.ApiServer;
import com.sollenia.batmon.monitor.MonitorService;
import com.sollenia.batmon.ui.fragments.list.ListItemViewBattery;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.api.ApiException;
import app.api.UserInfoStore;
import app.monitor.MonitorState;
import dialog.DialogPanel;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest
{
    /**
     * start assigns this field; shownRows, rowText and snackbar read it, so they need start first.
     */
    private MainActivity activity;

    @Before
    public void setUp()
    {
        AppTestSupport.startServer();
        // The oneBatteryShowsItsDetails test shows how this reading is used: level 57, temperature
        // 312 shown as 31.2 degrees, voltage 3900.
        setBattery(57, 0, 312, 3900);
        // Every test starts signed in; the sign-out test undoes this itself.
        signIn("ann@example.com");
    }

    @After
    public void tearDown()
    {
        ApiServer.stop();
    }

    private void start()
    {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private List<ListItemViewBattery> shownRows()
    {
        return shownViews(activity.findViewById(R.id.fragmentContainer), ListItemViewBattery.class);
    }

    private String rowText(ListItemViewBattery row)
    {
        // The row text is title, space, level and percent sign, for example "Kitchen tablet 80%".
        return row.getTitleTextView().getText() + " " + row.getLevelTextView().getText() + row.getPercentSignTextView().getText();
    }

    private DialogPanel snackbar()
    {
        // The looper is advanced by 1.1 seconds so that panels posted with a delay are on screen
        // before the search; more than one shown panel fails the test, and none returns null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        List<DialogPanel> out = shownViews(activity.findViewById(android.R.id.content), DialogPanel.class);
        assertTrue(out.size() <= 1);
        return out.isEmpty() ? null : out.get(0);
    }

    private static String text(View parent, int id)
    {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void twoBatteriesListTheirRowsAndAMonitorRunUpdatesThem() throws Exception
    {
        uploadFromOtherDevice("ann@example.com", "tablet-1", "Kitchen tablet", 80, 0, System.currentTimeMillis());
        runMonitor(MonitorService.MONITOR_REASON_USER);
        start();
        waitFor(() -> shownRows().size() == 2);
        assertLaidOut(activity, R.id.recyclerView);
        List<String> texts = new ArrayList<>();
        for (ListItemViewBattery row : shownRows()) {
            texts.add(rowText(row));
        }
        assertTrue(texts.toString(), texts.contains("Kitchen tablet 80%"));
        // The first row is this device, 57%, marked with the this-device owner text and on-battery
        // status.
        assertTrue(texts.toString(), texts.get(0).endsWith(" 57%"));
        assertEquals(activity.getString(R.string.this_device), shownRows().get(0).getOwnerTextView().getText().toString());
        assertEquals(activity.getString(R.string.status_on_battery), shownRows().get(0).getStatusTextView().getText().toString());

        // Posted work runs for 1.1 seconds before the floating button is clicked; the button opens
        // the getting-started guide.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        shownViews(activity.findViewById(R.id.fragmentContainer), FloatingActionButton.class).get(0).performClick();
        assertEquals(GetStartedActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Plugged into AC at 100%, the next run changes the first row to 100% and the charged
        // status while the screen stays open.
        setBattery(100, BatteryManager.BATTERY_PLUGGED_AC, 300, 4200);
        runMonitor(MonitorService.MONITOR_REASON_USER);
        waitFor(() -> shownRows().size() == 2 && rowText(shownRows().get(0)).endsWith(" 100%"));
        assertEquals(activity.getString(R.string.status_charged), shownRows().get(0).getStatusTextView().getText().toString());
    }

    @Test
    public void oneBatteryShowsItsDetails()
    {
        runMonitor(MonitorService.MONITOR_REASON_USER);
        start();
        // With only one battery, the details are shown directly instead of a list, so the test
        // waits for tempTextView.
        waitFor(() -> activity.findViewById(R.id.tempTextView) != null);
        View details = activity.findViewById(R.id.fragmentContainer);
        assertEquals(activity.getString(R.string.temp_value, 31.2), text(details, R.id.tempTextView));
        assertEquals(activity.getString(R.string.voltage_value, 3900), text(details, R.id.voltageTextView));
        assertEquals(activity.getString(R.string.fmt_health_good), text(details, R.id.healthTextView));
        assertEquals("57", ((ListItemViewBattery) details.findViewById(R.id.batteryView)).getLevelTextView().getText().toString());
    }

    @Test
    public void detailsActionOpensDetailsAndBackReturnsToTheList() throws Exception
    {
        uploadFromOtherDevice("ann@example.com", "tablet-1", "Kitchen tablet", 80, 0, System.currentTimeMillis());
        runMonitor(MonitorService.MONITOR_REASON_USER);
        start();
        waitFor(() -> shownRows().size() == 2);
        ListItemViewBattery tablet = shownRows().get(1);
        // Tapping the tablet row pushes a details fragment onto the back stack; popping it brings
        // the two-row list back without the details view.
        tablet.performClick();
        waitFor(() -> activity.findViewById(R.id.tempTextView) != null);
        assertEquals(activity.getString(R.string.temp_value, 25.0), text(activity.findViewById(R.id.fragmentContainer), R.id.tempTextView));
        assertEquals(1, activity.getFragmentManager().getBackStackEntryCount());

        assertTrue(activity.getFragmentManager().popBackStackImmediate());
        waitFor(() -> shownRows().size() == 2);
        assertNull(activity.findViewById(R.id.tempTextView));
    }

    @Test
    public void connectionErrorShowsSnackbarWhoseRetryStartsTheMonitor()
    {
        ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the run records sync error 1, which the screen shows as the
        // connection message.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        runMonitor(MonitorService.MONITOR_REASON_USER);
        assertEquals(1, MonitorState.getInstance().getLastSyncError());
        start();
        DialogPanel panel = snackbar();
        assertNotNull(panel);
        assertEquals(activity.getString(R.string.sync_error_connection), text(panel, R.id.messageTextView));
        // a neutral button set hidden leaves retry shown
        panel.setNeutralButton(null, null);
        assertTrue(panel.findViewById(R.id.positiveButton).isShown());

        // Retry starts MonitorService with reason extra 4, and the panel is gone afterwards.
        panel.findViewById(R.id.positiveButton).performClick();
        Intent service = shadowOf(app()).getNextStartedService();
        assertEquals(MonitorService.class.getName(), service.getComponent().getClassName());
        assertEquals(4, service.getIntExtra("reason", 0));
        assertNull(snackbar());
    }

    @Test
    public void signInRequiredWhileSignedOutShowsNoSnackbar()
    {
        LocalSignIn.signOut(app());
        runMonitor(MonitorService.MONITOR_REASON_USER);
        // A signed-out run records sync error 4, and the main screen shows no snackbar for it.
        assertEquals(4, MonitorState.getInstance().getLastSyncError());
        start();
        assertNull(snackbar());
    }

    @Test
    public void successTwoDaysAgoShowsNoSnackbar()
    {
        // A successful sync two days ago, written straight into MonitorState, does not bring up a
        // snackbar.
        MonitorState.getInstance().edit().putInt("lastSyncError", 0)
                .putLong("lastSyncTime", System.currentTimeMillis() - 2 * DateUtils.DAY_IN_MILLIS).commit();
        start();
        assertNull(snackbar());
    }

    @Test
    public void trialWithThreeDaysLeftShowsReminderWhoseLearnMoreMarksItShown()
    {
        runMonitor(MonitorService.MONITOR_REASON_USER);
        // The trial ends 3 days less 60 seconds from now, 259,140,000 ms, and the reminder text
        // still reads "3 days".
        ApiServer.setTrialEnd(serverUserId("ann@example.com"), System.currentTimeMillis() + 3 * DateUtils.DAY_IN_MILLIS - 60000);
        runMonitor(MonitorService.MONITOR_REASON_USER);
        start();
        DialogPanel panel = snackbar();
        assertEquals(activity.getString(R.string.trial_reminder_popup, "3 days"), text(panel, R.id.messageTextView));

        // Learn more marks the reminder as shown and opens the licence screen.
        panel.findViewById(R.id.positiveButton).performClick();
        assertTrue(UserInfoStore.getInstance().isTrialReminderShown());
        assertEquals(LicenseInfoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Payment required shows although the last successful sync is recent; its Learn more opens the licence screen. */
    @Test
    public void trialOverOnServerShowsPaymentSnackbar()
    {
        runMonitor(MonitorService.MONITOR_REASON_USER);
        // A trial end in the past makes the next run record ERROR_PAYMENT_REQUIRED as the last
        // sync error.
        ApiServer.setTrialEnd(serverUserId("ann@example.com"), System.currentTimeMillis() - 1000);
        runMonitor(MonitorService.MONITOR_REASON_USER);
        assertEquals(ApiException.ERROR_PAYMENT_REQUIRED, MonitorState.getInstance().getLastSyncError());
        start();
        DialogPanel panel = snackbar();
        assertEquals(activity.getString(R.string.sync_error_payment_required), text(panel, R.id.messageTextView));

        panel.findViewById(R.id.neutralButton).performClick();
        assertEquals(LicenseInfoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
