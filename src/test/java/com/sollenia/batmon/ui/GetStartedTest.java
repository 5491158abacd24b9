/*
 * Robolectric tests for the getting-started guide: moving through its steps with the next button,
 * a sign-in that succeeds or is cancelled, the add-device view shown when already signed in, and
 * closing once a second battery exists. open builds the activity and keeps its controller.
 * signInThroughScreen uses that controller to pause, stop, restart and resume the guide around the
 * sign-in screen, so the result arrives the way it does on a phone. tearDown always stops the API
 * server, although only the last test starts it.
 */
package com.sollenia.batmon.ui;

import static com.sollenia.batmon.AppTestSupport.app;
import static com.sollenia.batmon.AppTestSupport.assertLaidOut;
import static com.sollenia.batmon.AppTestSupport.appLog;
import static com.sollenia.batmon.AppTestSupport.runMonitor;
import static com.sollenia.batmon.AppTestSupport.signIn;
import static com.sollenia.batmon.AppTestSupport.uploadFromOtherDevice;
import static com.sollenia.batmon.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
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

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.api.UserInfoStore;

@RunWith(RobolectricTestRunner.class)
public class GetStartedTest
{
    /**
     * open sets the controller, and signInThroughScreen uses it to drive the guide's lifecycle, so
     * open has to come first.
     */
    private ActivityController<GetStartedActivity> controller;

    @After
    public void tearDown()
    {
        ApiServer.stop();
    }

    /** Opens the guide and waits for its silent sign-in check to pick the first step. */
    private GetStartedActivity open()
    {
        controller = Robolectric.buildActivity(GetStartedActivity.class).setup();
        final GetStartedActivity activity = controller.get();
        // The next button belongs to the first step, which appears only after the sign-in check,
        // so its presence shows the check is done.
        waitFor(() -> activity.findViewById(R.id.nextButton) != null);
        return activity;
    }

    /** Leaves for the sign-in screen as a phone does, runs it and comes back with its result. */
    private void signInThroughScreen(GetStartedActivity activity)
    {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // The guide is paused and stopped before the sign-in screen is built, as when the user
        // leaves it; restart then brings it back without resuming.
        controller.pause().stop();
        Activity screen = Robolectric.buildActivity(LocalSignInActivity.class, request.intent).setup().get();
        controller.restart();
        // back on screen: only the progress shows until the result is handled
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progressBarParent).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.fragmentContainer).getVisibility());
        // The result is delivered before resume, in the same order Android uses: onActivityResult
        // before onResume.
        shadowOf(activity).receiveResult(request.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        controller.resume();
        // With a condition that is always true, this is only a pass through waitFor; the progress
        // check after it expects the work posted on resume to be done.
        waitFor(() -> true);
        assertEquals(View.GONE, activity.findViewById(R.id.progressBarParent).getVisibility());
    }

    private static String next(GetStartedActivity activity)
    {
        return ((TextView) activity.findViewById(R.id.nextButton)).getText().toString();
    }

    private static void clickNext(GetStartedActivity activity)
    {
        activity.findViewById(R.id.nextButton).performClick();
        waitFor(() -> true);
    }

    @Test
    public void guideWalksFromIntroThroughSignInToInstallAndSharesDownloadLink()
    {
        // This preference sets the account the sign-in screen returns, which is checked in
        // UserInfoStore after sign-in.
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putString(LocalSignIn.ACCOUNT_NAME_KEY, "ann@example.com").commit();
        GetStartedActivity activity = open();
        assertLaidOut(activity, R.id.fragmentContainer, R.id.nextButton, R.id.contactButton);
        assertEquals(activity.getString(R.string.getstarted_next), next(activity));
        // The first click moves from the intro to the sign-in step, whose button text replaces
        // "next".
        clickNext(activity);
        assertEquals(activity.getString(R.string.getstarted_signin_button), next(activity));

        // On the sign-in step, next starts the sign-in screen for a result instead of moving to
        // another step.
        clickNext(activity);
        signInThroughScreen(activity);
        assertEquals("ann@example.com", UserInfoStore.getInstance().getEmail());
        assertEquals(activity.getString(R.string.getstarted_install_title), ((TextView) activity.findViewById(R.id.titleTextView)).getText().toString());

        clickNext(activity);
        // The install step shares through a chooser, whose EXTRA_INTENT holds the send intent with
        // the download link.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://batmon.example/download", send.getStringExtra(Intent.EXTRA_TEXT));

        // Each step the guide showed is logged with a "screen_guide_" prefix.
        for (String screen : new String[] {"intro", "sign_in", "install"}) {
            assertTrue(appLog(), appLog().contains("screen: screen_guide_" + screen));
        }
    }

    @Test
    public void cancelledSignInStaysOnSignInStepWithToast()
    {
        GetStartedActivity activity = open();
        clickNext(activity);
        clickNext(activity);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // A cancelled result with no data shows the sign-in error toast formatted with 12501, and
        // the guide stays on the sign-in step, signed out.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);

        assertEquals(activity.getString(R.string.sign_in_error, 12501), ShadowToast.getTextOfLatestToast());
        assertEquals(activity.getString(R.string.getstarted_signin_button), next(activity));
        assertFalse(UserInfoStore.getInstance().isSignedIn());
    }

    @Test
    public void signedInGuideOpensAtAddDeviceWithHintAndFeedback()
    {
        signIn("ann@example.com");
        GetStartedActivity activity = open();
        // Already signed in, the guide skips intro and sign-in and opens at the add-device form of
        // the install step.
        assertEquals(activity.getString(R.string.getstarted_install_title_add_device), ((TextView) activity.findViewById(R.id.titleTextView)).getText().toString());

        activity.findViewById(R.id.summaryTextView).performClick();
        // Tapping the summary shows a dialog whose message holds the download link.
        TextView hint = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(hint.getText().toString().contains("http://batmon.example/download"));

        activity.findViewById(R.id.contactButton).performClick();
        waitFor(() -> true);
        // The feedback dialog fragment is found by its toString in the fragment list, not by view
        // id.
        String shown = activity.getFragmentManager().getFragments().toString();
        assertTrue(shown, shown.contains("FeedbackDialogFragment{"));
    }

    @Test
    public void guideClosesOnceAMonitorRunStoresASecondBattery() throws Exception
    {
        AppTestSupport.startServer();
        AppTestSupport.setBattery(50, 0, 300, 3800);
        signIn("ann@example.com");
        GetStartedActivity activity = open();
        // After this first run only this device's battery is stored, so the guide stays open.
        runMonitor(5);
        assertFalse(activity.isFinishing());

        // A second device's battery is uploaded under the same account, with no name, level 80 and
        // the current time.
        uploadFromOtherDevice("ann@example.com", "tablet-1", null, 80, 0, System.currentTimeMillis());
        runMonitor(5);
        // The next run sees two batteries and the guide finishes itself; waitFor allows for this
        // happening asynchronously.
        waitFor(() -> activity.isFinishing());
    }
}
