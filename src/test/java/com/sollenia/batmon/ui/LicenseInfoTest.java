/*
 * Robolectric tests for the licence screen: trial status from the server, the purchase button,
 * storing a reported purchase, and restore. open builds the activity into a field that text reads,
 * so every assertion on text has to follow open. The billing client is reset and the API server
 * started before each test. Purchases come from BillingClient.testReportPurchase, and the monitor
 * start that storing a purchase causes is run by hand with runMonitor.
 */
package com.sollenia.batmon.ui;

import static com.sollenia.batmon.AppTestSupport.app;
import static com.sollenia.batmon.AppTestSupport.assertLaidOut;
import static com.sollenia.batmon.AppTestSupport.PURCHASE_JSON;
import static com.sollenia.batmon.AppTestSupport.runMonitor;
import static com.sollenia.batmon.AppTestSupport.serverUserId;
import static com.sollenia.batmon.AppTestSupport.signIn;
import static com.sollenia.batmon.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.sollenia.batmon.AppTestSupport;
import com.sollenia.batmon.R;
import com.sollenia.batmon.apiserver.ApiServer;
import com.sollenia.batmon.monitor.MonitorService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.api.UserInfoStore;

@RunWith(RobolectricTestRunner.class)
public class LicenseInfoTest
{
    private LicenseInfoActivity activity;

    @Before
    public void setUp()
    {
        BillingClient.testReset();
        AppTestSupport.startServer();
        AppTestSupport.setBattery(57, 0, 300, 3900);
    }

    @After
    public void tearDown()
    {
        ApiServer.stop();
    }

    /**
     * text reads from the activity field, so it only works after open.
     */
    private String text(int id)
    {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void open()
    {
        activity = Robolectric.buildActivity(LicenseInfoActivity.class).setup().get();
    }

    @Test
    public void showsTrialDaysLeftThenTrialOverWhenTheServerSaysSo()
    {
        signIn("ann@example.com");
        // A signed-in user run creates the account on the server, so the screen opened next shows
        // the full 14-day trial.
        runMonitor(MonitorService.MONITOR_REASON_USER);
        open();
        assertLaidOut(activity, R.id.titleTextView, R.id.summaryTextView, R.id.contactButton);
        assertEquals("Trial: 14 days left", text(R.id.titleTextView));

        // Setting the trial end one second in the past and running again makes the server report
        // the trial as over; the screen updates asynchronously, hence waitFor.
        ApiServer.setTrialEnd(serverUserId("ann@example.com"), System.currentTimeMillis() - 1000);
        runMonitor(MonitorService.MONITOR_REASON_USER);
        waitFor(() -> text(R.id.titleTextView).equals("Trial is over"));
        assertTrue(text(R.id.summaryTextView).contains("free trial is over"));

        activity.findViewById(R.id.contactButton).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof FeedbackDialog);
    }

    @Test
    public void purchaseOnTheUnpaidStandInChangesNothing()
    {
        open();
        // Services started by opening the screen are cleared, so the final null check only sees a
        // start caused by the click.
        shadowOf(app()).clearStartedServices();
        activity.findViewById(R.id.purchaseButton).performClick();
        // The button is disabled while the purchase flow runs and enabled again when it ends; with
        // no purchase reported, nothing is stored, the status stays 0 and no monitor start is
        // requested.
        assertFalse(activity.findViewById(R.id.purchaseButton).isEnabled());

        waitFor(() -> activity.findViewById(R.id.purchaseButton).isEnabled());
        assertNull(UserInfoStore.getInstance().getLicenseData());
        assertEquals(0, UserInfoStore.getInstance().getLicenseStatus());
        assertEquals("Trial not started", text(R.id.titleTextView));
        assertNull(shadowOf(app()).getNextStartedService());
    }

    @Test
    public void reportedPurchaseIsStoredSentOnTheNextUploadAndRefused() throws Exception
    {
        signIn("ann@example.com");
        open();
        shadowOf(app()).clearStartedServices();
        activity.findViewById(R.id.purchaseButton).performClick();
        // The purchase is reported after the click, as the billing client would deliver it during
        // the flow.
        BillingClient.testReportPurchase(new Purchase(PURCHASE_JSON, "sig-1"));
        waitFor(() -> UserInfoStore.getInstance().getLicenseData() != null);

        UserInfoStore store = UserInfoStore.getInstance();
        assertEquals("play_inapp", store.getLicenseType());
        JSONObject stored = new JSONObject(store.getLicenseData());
        assertEquals(PURCHASE_JSON, stored.getString("data"));
        assertEquals("sig-1", stored.getString("signature"));
        Intent started = shadowOf(app()).getNextStartedService();
        // Storing the purchase starts the monitor with the licence reason; the default of -1 makes
        // a missing extra fail the check.
        assertEquals(MonitorService.MONITOR_REASON_LICENSE, started.getIntExtra("reason", -1));

        // the run the app started sends the purchase; the licence server refuses it
        runMonitor(MonitorService.MONITOR_REASON_LICENSE);
        // The stored status is withFlagTwo applied to the server's refused status, and the summary
        // shows it as the text "0x2002".
        assertEquals(UserInfoStore.withFlagTwo(ApiServer.LICENSE_STATUS_REFUSED), store.getLicenseStatus());
        waitFor(() -> text(R.id.titleTextView).equals("Licence error"));
        assertTrue(text(R.id.summaryTextView), text(R.id.summaryTextView).contains("0x2002"));
        // After a refusal the purchase button stays visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.purchaseButton).getVisibility());
    }

    @Test
    public void restoreShowsNotFoundThenRestoresAnOwnedPurchase() throws Exception
    {
        open();
        activity.findViewById(R.id.restoreButton).performClick();
        // With nothing owned, restore ends with a not-found toast, stores no licence and keeps the
        // restore button visible.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(app().getString(R.string.restore_not_found), ShadowToast.getTextOfLatestToast());
        assertNull(UserInfoStore.getInstance().getLicenseData());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.restoreButton).getVisibility());

        // Once an owned purchase is reported, the same restore stores its JSON under the licence
        // type "play_inapp".
        BillingClient.testReportPurchase(new Purchase(PURCHASE_JSON, "sig-1"));
        activity.findViewById(R.id.restoreButton).performClick();
        waitFor(() -> UserInfoStore.getInstance().getLicenseData() != null);
        assertEquals(PURCHASE_JSON, new JSONObject(UserInfoStore.getInstance().getLicenseData()).getString("data"));
        assertEquals("play_inapp", UserInfoStore.getInstance().getLicenseType());
    }
}
