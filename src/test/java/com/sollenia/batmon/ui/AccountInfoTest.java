/*
 * Robolectric tests for the account screen: signing in through the local sign-in screen, the
 * monitor start that the screen requests, and signing out. Each test starts the API server with a
 * fixed battery reading. The tests drain the queue of started services before the action under
 * test, so that runRequestedMonitor reads the start caused by that action. Uploads and removals
 * are checked on the server through ApiServer.countBatteries.
 */
package com.sollenia.batmon.ui;

import static com.sollenia.batmon.AppTestSupport.app;
import static com.sollenia.batmon.AppTestSupport.assertLaidOut;
import static com.sollenia.batmon.AppTestSupport.runMonitor;
import static com.sollenia.batmon.AppTestSupport.serverUserId;
import static com.sollenia.batmon.AppTestSupport.signIn;
import static com.sollenia.batmon.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.LocalSignIn;
import com.google.android.gms.auth.api.signin.LocalSignInActivity;
import com.sollenia.batmon.AppTestSupport;
import com.sollenia.batmon.R;
import com.sollenia.batmon.apiserver.ApiServer;
import com.sollenia.batmon.monitor.MonitorService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import app.api.ApiException;
import app.api.RemoveBatteryRequest;
import app.api.UserInfoStore;
import app.core.BatteryReader;

@RunWith(RobolectricTestRunner.class)
public class AccountInfoTest
{
    @Before
    public void setUp()
    {
        AppTestSupport.startServer();
        AppTestSupport.setBattery(64, 0, 290, 3850);
    }

    @After
    public void tearDown()
    {
        ApiServer.stop();
    }

    private static AccountInfoActivity open()
    {
        // The screen fills its content after setup, so open waits until contentRoot is visible
        // before any test reads titles or buttons.
        AccountInfoActivity activity = Robolectric.buildActivity(AccountInfoActivity.class).setup().get();
        waitFor(() -> activity.findViewById(R.id.contentRoot).getVisibility() == View.VISIBLE);
        return activity;
    }

    private static String title(Activity activity)
    {
        return ((TextView) activity.findViewById(R.id.titleTextView)).getText().toString();
    }

    /** The monitor start that the screen asked for, run as the system runs it. */
    private static void runRequestedMonitor()
    {
        // The next started service is expected to carry the account reason and is run with that
        // same reason; if no service was started, started is null and getIntExtra throws.
        Intent started = shadowOf(app()).getNextStartedService();
        assertEquals(MonitorService.MONITOR_REASON_ACCOUNT, started.getIntExtra("reason", 0));
        runMonitor(started.getIntExtra("reason", 0));
    }

    @Test
    public void signInShowsTheAccountAndTheMonitorThenUploadsAsThatUser()
    {
        // This preference sets which account the sign-in screen returns; the summary and the
        // server-side upload count below both look for this address.
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putString(LocalSignIn.ACCOUNT_NAME_KEY, "bob@example.com").commit();
        AccountInfoActivity activity = open();
        assertLaidOut(activity, R.id.titleTextView, R.id.summaryTextView, R.id.signInButton);
        assertEquals(activity.getString(R.string.signed_out_title), title(activity));

        activity.findViewById(R.id.signInButton).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // The test builds the sign-in activity itself from the intent the account screen sent,
        // then hands that activity's result back.
        Activity screen = Robolectric.buildActivity(LocalSignInActivity.class, request.intent).setup().get();
        // The queue is drained here so the later runRequestedMonitor reads only the start that the
        // sign-in result causes.
        while (shadowOf(app()).getNextStartedService() != null) { } // what the app start asked for
        // Delivers the sign-in screen's result code and intent to the account screen, as the
        // system would on return.
        shadowOf(activity).receiveResult(request.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());

        assertEquals(activity.getString(R.string.signed_in_title), title(activity));
        String summary = ((TextView) activity.findViewById(R.id.summaryTextView)).getText().toString();
        assertTrue(summary, summary.contains("bob@example.com"));

        runRequestedMonitor();
        // One battery under that user's server id shows that the requested run uploaded as the
        // newly signed-in account.
        assertEquals(1, ApiServer.countBatteries(serverUserId("bob@example.com")));

        // The home action in the action bar finishes the screen.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void signOutRemovesThisDeviceFromTheServerThenRequestsFailWithCode4() throws Exception
    {
        signIn("bob@example.com");
        // A user-reason run uploads this device first, so sign-out has a battery on the server to
        // remove.
        runMonitor(MonitorService.MONITOR_REASON_USER);
        long userId = serverUserId("bob@example.com");
        assertEquals(1, ApiServer.countBatteries(userId));

        AccountInfoActivity activity = open();
        assertEquals(activity.getString(R.string.signed_in_title), title(activity));
        while (shadowOf(app()).getNextStartedService() != null) { }
        activity.findViewById(R.id.signOutButton).performClick();
        // Sign-out completes asynchronously, and the sign-in button is shown only once it has
        // finished.
        waitFor(() -> activity.findViewById(R.id.signInButton).getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.signed_out_title), title(activity));
        assertEquals(0, ApiServer.countBatteries(userId));
        assertNull(UserInfoStore.getInstance().getGoogleId());
        // Sign-out also requests an account-reason monitor start, which is run here before the
        // direct request.
        runRequestedMonitor();
        try {
            new RemoveBatteryRequest(app()).execute(BatteryReader.currentKey());
            // fail throws AssertionError, which is not an Exception, so it escapes the catch; an
            // exception of any type other than ApiException fails the test with a
            // ClassCastException at the cast.
            fail();
        } catch (Exception e) {
            assertEquals(4, ((ApiException) e).getCode());
        }
    }
}
