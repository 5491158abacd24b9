/*
 * Checks SettingsActivity as reached from MainActivity's options menu: the text of each row, the
 * screens and intents its rows start, the notification-permission flow of the alerts row, and the
 * debug tools unlocked from the Build row. setUp starts the ApiServer, sets this phone's battery
 * plugged into AC at level 57, signs Ann in and runs the monitor once, so the account row and the
 * generated sample code have data to show. Rows are read from the preference ListView by asking
 * its adapter for fresh views, so a lookup finds rows whether or not they are on screen.
 */
package com.sollenia.batmon.ui.settings;

import static com.sollenia.batmon.AppTestSupport.app;
import static com.sollenia.batmon.AppTestSupport.appLog;
import static com.sollenia.batmon.AppTestSupport.clickSettingsRow;
import static com.sollenia.batmon.AppTestSupport.runMonitor;
import static com.sollenia.batmon.AppTestSupport.setBattery;
import static com.sollenia.batmon.AppTestSupport.signIn;
import static com.sollenia.batmon.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.Manifest;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sollenia.batmon.AppTestSupport;
import com.sollenia.batmon.R;
import com.sollenia.batmon.apiserver.ApiServer;
import com.sollenia.batmon.app.dialogs.RationaleDialogFragment;
import com.sollenia.batmon.monitor.MonitorService;
import com.sollenia.batmon.ui.AccountInfoActivity;
import com.sollenia.batmon.ui.LicenseInfoActivity;
import com.sollenia.batmon.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import app.api.UserInfoStore;
import app.core.InstallInfo;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest
{
    /**
     * Set only by openSettings, which each test must call before using these fields; the later
     * checks on the main screen reuse it.
     */
    private MainActivity main;
    /**
     * Kept so tests can drive the settings lifecycle after opening, through pause and resume,
     * restart or recreate.
     */
    private ActivityController<SettingsActivity> controller;
    private SettingsActivity settings;

    @Before
    public void setUp()
    {
        AppTestSupport.startServer();
        setBattery(57, BatteryManager.BATTERY_PLUGGED_AC, 312, 3900);
        signIn("ann@example.com");
        runMonitor(MonitorService.MONITOR_REASON_USER);
    }

    @After
    public void tearDown()
    {
        ApiServer.stop();
    }

    /** Opens Settings from the main screen's menu item, as the user does. */
    private void openSettings()
    {
        // MainActivity's options menu is created into a RoboMenu and its "Settings" item clicked,
        // so the test follows the user's path and checks that it starts SettingsActivity for a
        // result.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RoboMenu menu = new RoboMenu(main);
        main.onCreateOptionsMenu(menu);
        menu.findMenuItem("Settings").click();
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        // The settings screen is built from the very intent main started, so anything that intent
        // carries reaches SettingsActivity.
        controller = Robolectric.buildActivity(SettingsActivity.class, intent).setup();
        settings = controller.get();
        ListView rows = list();
        assertTrue(rows.isShown() && rows.getChildCount() > 0);
    }

    private ListView list()
    {
        // The preference fragment is attached by a pending transaction and the list is filled on
        // the main looper, so both are flushed before the list is read; otherwise it may be
        // missing or empty.
        settings.getFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        return settings.findViewById(android.R.id.list);
    }

    /** The position of the row with this title in the list shown, or -1. */
    private int position(String title)
    {
        ListView list = list();
        // Each position is inflated afresh with no convert view, so rows off screen are found too;
        // items with no title view are skipped.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView t = list.getAdapter().getView(i, null, list).findViewById(android.R.id.title);
            if (t != null && title.equals(t.getText().toString())) {
                return i;
            }
        }
        return -1;
    }

    private View row(String title)
    {
        int i = position(title);
        // The adapter builds a new view on each call, so it shows the current state, but it is not
        // the instance the ListView displays.
        return i < 0 ? null : list().getAdapter().getView(i, null, list());
    }

    private static String text(View row, int id)
    {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static boolean warningShown(View row)
    {
        // Index 2 of getCompoundDrawables is the right-hand drawable of the title, where a warning
        // icon would be drawn; null means no warning.
        return ((TextView) row.findViewById(android.R.id.title)).getCompoundDrawables()[2] != null;
    }

    private static String startedActivity()
    {
        // Reads from the application's shadow, so starts from any context are seen; the queue must
        // be cleared first or an older start is returned.
        return shadowOf(app()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void settingsRowsShowTheirTextAndOpenTheirScreens()
    {
        openSettings();
        assertEquals("Settings", settings.getTitle().toString());
        assertEquals("ann", text(row("Google account"), android.R.id.summary));
        // The licence row's title is computed, so it is fetched here and then used to find the
        // row; a trial licence is expected for this account.
        String licence = LicenseInfoActivity.getLicenseText(settings);
        assertTrue(licence, licence.startsWith("Trial: "));
        assertEquals("Tap for licence details", text(row(licence), android.R.id.summary));
        assertEquals(InstallInfo.getInstance().getBuildInfo(), text(row("Build"), android.R.id.summary));
        assertEquals("Alerts for low and full batteries", text(row("Battery alerts"), android.R.id.summary));

        shadowOf(app()).clearNextStartedActivities();
        clickSettingsRow(settings, "Google account");
        assertEquals(AccountInfoActivity.class.getName(), startedActivity());
        clickSettingsRow(settings, licence);
        assertEquals(LicenseInfoActivity.class.getName(), startedActivity());
        clickSettingsRow(settings, "Rate the app");
        assertEquals("market://details?id=com.sollenia.batmon", shadowOf(app()).getNextStartedActivity().getDataString());
        clickSettingsRow(settings, "Privacy policy");
        assertEquals(settings.getString(R.string.CONFIG_PRIVACY_POLICY_URI), shadowOf(app()).getNextStartedActivity().getDataString());

        // signed out on the account screen, then back
        UserInfoStore.getInstance().saveAccount(null);
        // Running the lifecycle from pause through resume makes the screen refresh its rows, so
        // the cleared account shows as "Not signed in" without rebuilding the activity.
        controller.pause().stop().restart().start().resume();
        assertEquals("Not signed in", text(row("Google account"), android.R.id.summary));
    }

    /** Robolectric's Activity shadow only finishes on Back; this one runs the platform's Back, which pops a fragment first. */
    @Implements(Activity.class)
    public static class PlatformBack extends ShadowActivity
    {
        @ForType(Activity.class)
        interface Back
        {
            @Direct
            void onBackPressed();
        }

        @Implementation
        @Override
        protected void onBackPressed()
        {
            // Calling through the reflector on realActivity runs the platform code and avoids
            // recursing into this override.
            reflector(Back.class, realActivity).onBackPressed();
        }
    }

    @Test
    @Config(shadows = PlatformBack.class)
    public void notificationsRowAsksUntilGrantedThenOpensItsScreen()
    {
        // With PlatformBack active, going back from the alerts sub-screen pops its fragment
        // instead of finishing the activity.
        openSettings();
        // the main screen asked on its first start
        assertEquals(0, shadowOf(main).getLastRequestedPermission().requestCode);
        assertTrue(warningShown(row("Battery alerts")));

        clickSettingsRow(settings, "Battery alerts");
        // The row's tap asks for the permission through the platform's request intent, captured as
        // an activity started for a result.
        ShadowActivity.IntentForResult request = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.intent.getAction());
        assertEquals(0, request.requestCode);
        // denied: still warns; the system will not ask again, so the next tap explains instead
        shadowOf(settings).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{Manifest.permission.POST_NOTIFICATIONS})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{PackageManager.PERMISSION_DENIED}));
        // After the denied result the warning stays on the row.
        assertTrue(warningShown(row("Battery alerts")));
        clickSettingsRow(settings, "Battery alerts");
        // The explanation is a dialog fragment, so pending transactions are run before the
        // fragment list is searched.
        settings.getFragmentManager().executePendingTransactions();
        assertTrue(settings.getFragmentManager().getFragments().stream().anyMatch(f -> f instanceof RationaleDialogFragment));

        // granted in the system settings, then back
        shadowOf(app()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // Pause and resume make the screen check the permission again; now granted, the warning
        // goes away.
        controller.pause().resume();
        assertFalse(warningShown(row("Battery alerts")));
        clickSettingsRow(settings, "Battery alerts");
        // With the permission granted the tap opens the alerts sub-screen as one back-stack entry,
        // titled after it and showing its "Low battery" row.
        assertEquals(1, settings.getFragmentManager().getBackStackEntryCount());
        assertEquals("Battery alerts", settings.getTitle().toString());
        assertNotNull(row("Low battery"));
        assertTrue((settings.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // Home-as-up returns to the top list, and the app log records leaving the alerts screen as
        // screen_settings_notif.
        shadowOf(settings).clickMenuItem(android.R.id.home);
        assertEquals("Settings", settings.getTitle().toString());
        assertNotNull(row("Battery alerts"));
        assertTrue(appLog(), appLog().contains("leave: screen_settings_notif"));
    }

    @Test
    public void twentyTapsOnBuildInfoAddDebugToolsWhoseRowsWork()
    {
        openSettings();
        // Waiting for main's layout ensures the missing debug view is checked on a filled screen
        // rather than one still loading.
        waitFor(() -> main.findViewById(R.id.linearLayout) != null);
        assertNull(main.findViewById(R.id.debugInfoView));
        View build = row("Build");
        // Nineteen taps leave the tools hidden and the twentieth unlocks them, so the threshold is
        // exactly twenty; all taps go to the same view.
        for (int i = 0; i < 19; i++) {
            build.performClick();
        }
        assertNull(row("Debug tools"));
        build.performClick();
        assertEquals("Debug tools unlocked", ShadowToast.getTextOfLatestToast());
        assertNotNull(row("Debug tools"));
        // kept when the screen is recreated
        controller.recreate();
        settings = controller.get();
        assertNotNull(row("Debug tools"));

        clickSettingsRow(settings, "Debug tools");
        assertEquals("Debug tools", settings.getTitle().toString());
        shadowOf(app()).clearStartedServices();
        clickSettingsRow(settings, "Start service");
        Intent service = shadowOf(app()).getNextStartedService();
        assertEquals(MonitorService.class.getName(), service.getComponent().getClassName());
        // The service is started with reason 4 as an int extra; -1 as the default makes a missing
        // extra fail the check.
        assertEquals(4, service.getIntExtra("reason", -1));

        shadowOf(app()).clearNextStartedActivities();
        clickSettingsRow(settings, "Send debug info");
        Intent send = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        // One attachment is sent in the stream list.
        assertEquals(1, send.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
        clickSettingsRow(settings, "Gen SampleBuilder code");
        String code = shadowOf(app()).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT);
        // The generated builder code carries the plugged state and level that setUp gave this
        // phone's battery, on consecutive lines.
        assertTrue(code, code.contains("\n.plugged(BatteryManager.BATTERY_PLUGGED_AC)\n.level(57)"));

        // A nonzero status and some licence data are stored first, so clearing has something to
        // remove.
        UserInfoStore.getInstance().setLicenseStatus(UserInfoStore.withFlagOne(7));
        UserInfoStore.getInstance().setLicenseData("play_inapp", "{\"data\":\"x\"}");
        clickSettingsRow(settings, "Clear license info");
        assertEquals(0, UserInfoStore.getInstance().getLicenseStatus());
        assertNull(UserInfoStore.getInstance().getLicenseData());
        assertNull(UserInfoStore.getInstance().getLicenseType());

        // the consume dialog names the test product once it is chosen
        clickSettingsRow(settings, "Use test product ID");
        clickSettingsRow(settings, "Consume purchase");
        assertEquals("Consume purchase 'android.test.purchased'?",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        clickSettingsRow(settings, "Analytics collection");
        // The analytics row turns collection off; true as the default makes the assertion fail if
        // nothing was written.
        assertFalse(app().getSharedPreferences("analytics_standin", 0).getBoolean("collection_enabled", true));

        clickSettingsRow(settings, "Enable debug tools");
        // The flag is stored in the default shared preferences, and a MainActivity built
        // afterwards shows its debug view with raw data.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app()).getBoolean("enableDebugTools", false));
        MainActivity details = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> details.findViewById(R.id.linearLayout) != null);
        TextView debug = details.findViewById(R.id.debugInfoView);
        assertTrue(debug.getText().toString(), debug.getText().toString().contains("Raw data"));
    }
}
