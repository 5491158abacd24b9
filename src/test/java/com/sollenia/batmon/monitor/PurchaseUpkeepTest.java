/*
 * Robolectric tests for how monitor runs and the debug settings handle an in-app purchase that the
 * billing client reports as owned and that UserInfoStore also holds. setUp seeds both sides with
 * the same purchase JSON and signature, so each test starts from a purchase the app already knows
 * about. The first test runs a scheduled monitor and reads back the rewritten stored copy. The
 * second consumes the purchase through the debug settings, then checks the stored licence and the
 * next two monitor runs.
 */
package com.sollenia.batmon.monitor;

import static com.sollenia.batmon.AppTestSupport.app;
import static com.sollenia.batmon.AppTestSupport.clickSettingsRow;
import static com.sollenia.batmon.AppTestSupport.PURCHASE_JSON;
import static com.sollenia.batmon.AppTestSupport.runMonitor;
import static com.sollenia.batmon.AppTestSupport.signIn;
import static com.sollenia.batmon.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.preference.PreferenceManager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.sollenia.batmon.AppTestSupport;
import com.sollenia.batmon.apiserver.ApiServer;
import com.sollenia.batmon.ui.settings.SettingsActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.api.UserInfoStore;

@RunWith(RobolectricTestRunner.class)
public class PurchaseUpkeepTest
{
    @Before
    public void setUp() throws Exception
    {
        // The reset comes first, before this test reports its purchase, so that billing state from
        // an earlier test is cleared and the seeding below is not undone.
        BillingClient.testReset();
        AppTestSupport.startServer();
        AppTestSupport.setBattery(57, 0, 300, 3900);
        // a purchase made on the licence screen: owned, not yet acknowledged, and stored as the app stores it
        BillingClient.testReportPurchase(new Purchase(PURCHASE_JSON, "sig-1"));
        // The stored value is an outer JSON object with the purchase JSON as a string under "data"
        // and the signature under "signature"; the assertions below read it back in the same
        // shape.
        UserInfoStore.getInstance().setPurchaseData("play_inapp",
                new JSONObject().put("data", PURCHASE_JSON).put("signature", "sig-1").toString());
    }

    @After
    public void tearDown()
    {
        ApiServer.stop();
    }

    @Test
    public void monitorRunAcknowledgesTheStoredPurchaseAndStoresItAgain() throws Exception
    {
        // The run happens signed in, so the monitor works as a signed-in user while it handles the
        // stored purchase.
        signIn("ann@example.com");
        runMonitor(MonitorService.MONITOR_REASON_SCHEDULE);

        assertTrue(BillingClient.testOwnedPurchases().get(0).f());
        // The purchase JSON is kept as a string inside the outer object, so "data" has to be
        // parsed a second time before "acknowledged" can be read.
        JSONObject stored = new JSONObject(UserInfoStore.getInstance().getLicenseData());
        assertTrue(new JSONObject(stored.getString("data")).getBoolean("acknowledged"));
        assertEquals("sig-1", stored.getString("signature"));
    }

    @Test
    public void debugToolsConsumeConsumesThenShowsTheErrorCode()
    {
        // The preference is committed, not applied, before the activity is built, so the settings
        // screen already sees debug tools enabled when it sets up its rows.
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putBoolean("enableDebugTools", true).commit();
        Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        clickSettingsRow(settings, "Debug tools");

        clickSettingsRow(settings, "Consume purchase");
        // The consume finishes asynchronously, so waitFor polls until the success toast appears.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "Consumed".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(BillingClient.testOwnedPurchases().isEmpty());

        // the stored purchase is still there, but the store no longer owns it: ITEM_NOT_OWNED (8), purchase family
        clickSettingsRow(settings, "Consume purchase");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // 0x28 is an int literal, and string concatenation prints it in decimal, so the expected
        // toast text is "Consume error: 40".
        waitFor(() -> ("Consume error: " + 0x28).equals(ShadowToast.getTextOfLatestToast()));
        // A failed consume leaves the stored licence in place; only the monitor run below clears
        // it.
        assertFalse(UserInfoStore.getInstance().getLicenseData().isEmpty());

        // the next run finds nothing owned and forgets the stored purchase; the run after it still completes
        runMonitor(MonitorService.MONITOR_REASON_SCHEDULE);
        assertFalse(UserInfoStore.getInstance().hasLicenseType());
        // There is no assertion after this run: the test passes as long as a run with no stored
        // purchase does not throw.
        runMonitor(MonitorService.MONITOR_REASON_SCHEDULE);
    }
}
