/*
 * Exercises battery sharing end to end against the local ApiServer: Ann makes a code from her
 * tablet's row, Bob redeems it from GetStartedActivity's add dialog, and his next monitor run
 * stores her battery. The package-level static helpers here (upload, annWithTablet, row, findRow,
 * rowAction) are also used by RenameRemoveTest, so changing their behaviour changes both classes.
 * Server state lives in ApiServer, started in setUp and stopped in tearDown, while sign-in and
 * this phone's battery come from AppTestSupport. Direct serverRequest calls act as Ann's and Bob's
 * other devices.
 */
package com.sollenia.batmon.ui;

import static com.sollenia.batmon.AppTestSupport.app;
import static com.sollenia.batmon.AppTestSupport.runMonitor;
import static com.sollenia.batmon.AppTestSupport.serverRequest;
import static com.sollenia.batmon.AppTestSupport.serverUserId;
import static com.sollenia.batmon.AppTestSupport.shownViews;
import static com.sollenia.batmon.AppTestSupport.signIn;
import static com.sollenia.batmon.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.auth.api.signin.LocalSignIn;
import com.sollenia.batmon.AppTestSupport;
import com.sollenia.batmon.R;
import com.sollenia.batmon.apiserver.ApiServer;
import com.sollenia.batmon.model.BatteryKey;
import com.sollenia.batmon.monitor.MonitorService;
import com.sollenia.batmon.ui.fragments.list.ListItemViewBattery;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.battery.BatterySnapshot;
import loaders.SampleRegistry;

/** Ann shares her tablet from its row on the main screen; Bob adds the code from the guide. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest
{
    /**
     * serverUserId(BOB) stays null until Bob has made a server request, which the format-error
     * test relies on to show that no request was sent.
     */
    static final String ANN = "ann@example.com";
    static final String BOB = "bob@example.com";

    @Before
    public void setUp()
    {
        AppTestSupport.startServer();
        AppTestSupport.setBattery(57, 0, 300, 3900);
    }

    @After
    public void tearDown()
    {
        ApiServer.stop();
    }

    static JSONObject upload(String deviceId) throws Exception
    {
        // Builds an upload request body for the given device with model name "Tab S", the title
        // that rows are later found by; updated uses the current clock time.
        return new JSONObject().put("battery", new JSONObject().put("deviceId", deviceId).put("modelName", "Tab S").put("level", 80)
                .put("plugged", 0).put("temp", 250).put("voltage", 4000).put("health", 2).put("updated", System.currentTimeMillis()));
    }

    /** Ann's tablet has uploaded; this phone signs Ann in and runs the monitor: the main screen lists both. */
    static Activity annWithTablet() throws Exception
    {
        // Order matters: the tablet uploads first so the monitor run after sign-in picks it up,
        // and only then is MainActivity built to list both batteries.
        serverRequest(ANN, "upload", upload("tablet-1"));
        signIn(ANN);
        runMonitor(MonitorService.MONITOR_REASON_USER);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static ListItemViewBattery row(Activity activity, String title)
    {
        // Rows appear asynchronously after the activity starts, so the lookup is polled until it
        // succeeds and then repeated to return the row.
        waitFor(() -> findRow(activity.findViewById(R.id.recyclerView), title) != null);
        return findRow(activity.findViewById(R.id.recyclerView), title);
    }

    static ListItemViewBattery findRow(View view, String title)
    {
        // The whole title text must match, so after a rename "Tab S" no longer finds the row; only
        // the views shownViews reports are searched.
        for (ListItemViewBattery row : shownViews(view, ListItemViewBattery.class)) {
            if (title.equals(row.getTitleTextView().getText().toString())) {
                return row;
            }
        }
        return null;
    }

    /** Taps an item of the row's menu and returns the dialog it opens. */
    static Dialog rowAction(Activity activity, String title, int actionId)
    {
        // The newest dialog from before the tap is kept so the wait ends only when the menu action
        // has opened a different one; without it, a dialog left from an earlier step would be
        // returned.
        final Dialog before = ShadowDialog.getLatestDialog();
        ((Toolbar) row(activity, title).findViewById(R.id.toolbar)).getMenu().performIdentifierAction(actionId, 0);
        waitFor(() -> ShadowDialog.getLatestDialog() != before);
        return ShadowDialog.getLatestDialog();
    }

    /** Bob, signed in on this phone, opens the guide's "add a different account". */
    static ShareAddDialog addDialog()
    {
        // Signing in as Bob replaces the active account; callers either sign Ann out first or
        // never signed her in on this phone.
        signIn(BOB);
        Activity guide = Robolectric.buildActivity(GetStartedActivity.class).setup().get();
        waitFor(() -> guide.findViewById(R.id.addDiffAccTextView) != null);
        guide.findViewById(R.id.addDiffAccTextView).performClick();
        // The instanceof check keeps waiting past any other dialog until the add dialog is the
        // newest one.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ShareAddDialog);
        return (ShareAddDialog) ShadowDialog.getLatestDialog();
    }

    static String code(Dialog share)
    {
        // The code view stays hidden until the share_code request answers, so waiting for it to be
        // visible also waits for that request.
        waitFor(() -> share.findViewById(R.id.codeTextView).getVisibility() == View.VISIBLE);
        return ((TextView) share.findViewById(R.id.codeTextView)).getText().toString();
    }

    @Test
    public void codeSharedByAnnAndAddedByBobListsHerBatteryForHim() throws Exception
    {
        Activity main = annWithTablet();
        Dialog share = rowAction(main, "Tab S", R.id.action_share);
        String code = code(share);
        // The shown code is nine digits in three dash-separated groups, such as "123-456-789".
        assertTrue(code, code.matches("\\d{3}-\\d{3}-\\d{3}"));
        assertTrue(((TextView) share.findViewById(R.id.expiresTextView)).getText().toString().contains("in 23 hours"));
        // The info line stays hidden while nobody has redeemed the code.
        assertEquals(View.GONE, share.findViewById(R.id.infoTextView).getVisibility());
        share.findViewById(R.id.sendButton).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent, whose text ends with the code.
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).endsWith(code));

        LocalSignIn.signOut(app());
        final ShareAddDialog add = addDialog();
        ((EditText) add.findViewById(R.id.codeEditText)).setText(code);
        add.getButton(Dialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> !add.isShowing());
        runMonitor(MonitorService.MONITOR_REASON_USER);
        List<BatterySnapshot> stored = SampleRegistry.getBatteries(app());
        // After Bob's monitor run the registry lists this phone's current battery first and Ann's
        // tablet, keyed by her server id and device id, second.
        assertTrue(stored.get(0).isCurrent() && stored.get(1).hasKey(new BatteryKey(serverUserId(ANN), "tablet-1")));
        row(Robolectric.buildActivity(MainActivity.class).setup().get(), "Tab S");
    }

    @Test
    public void newCodeMakesTheOldOneUnknownAndRevokeEndsTheShare() throws Exception
    {
        Dialog share = rowAction(annWithTablet(), "Tab S", R.id.action_share);
        String first = code(share);
        // share_add takes the code as an integer, so the dashes are removed first: "123-456-789"
        // becomes 123456789.
        JSONObject add = new JSONObject().put("shareCode", Integer.parseInt(first.replace("-", "")));
        assertEquals(200, serverRequest(BOB, "share_add", add).status);

        // Tapping the expiry line asks for a new code; the first one then returns 404 for a new
        // account, while Bob, who redeemed it earlier, is still counted in the info line.
        share.findViewById(R.id.expiresTextView).performClick();
        assertNotEquals(first, code(share));
        assertTrue(((TextView) share.findViewById(R.id.infoTextView)).getText().toString().contains("1"));
        assertEquals(404, serverRequest("cy@example.com", "share_add", add).status);

        // Tapping the info line revokes the share; code(share) waits for the dialog to settle,
        // then the info line hides and Bob's upload returns only his own battery.
        share.findViewById(R.id.infoTextView).performClick();
        code(share);
        assertEquals(View.GONE, share.findViewById(R.id.infoTextView).getVisibility());
        assertEquals(1, serverRequest(BOB, "upload", upload("bob-phone")).json.getJSONArray("batteries").length());
    }

    @Test
    public void shareDialogClosesWithAMessageWhenTheFirstRequestFails() throws Exception
    {
        Activity main = annWithTablet();
        LocalSignIn.signOut(app());
        // signed out, the first request fails with code 4, which has its own message
        final Dialog share = rowAction(main, "Tab S", R.id.action_share);
        // The failed first request closes the dialog instead of leaving it open, and the toast
        // uses the sign-in message.
        waitFor(() -> !share.isShowing());
        assertEquals(app().getString(R.string.sign_in_required), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addDialogShowsTheFormatErrorWithoutARequestAndNotFoundForAnUnknownCode()
    {
        final ShareAddDialog add = addDialog();
        EditText code = add.findViewById(R.id.codeEditText);
        code.setText("123-456");
        // "123-456" fails the local format check, so the error is set on the field and, with
        // serverUserId(BOB) still null, nothing reached the server.
        add.getButton(Dialog.BUTTON_POSITIVE).performClick();
        assertEquals(app().getString(R.string.share_add_dialog_error_format), code.getError().toString());
        assertNull(serverUserId(BOB));

        code.setText("111-222-333");
        add.getButton(Dialog.BUTTON_POSITIVE).performClick();
        // "111-222-333" passes the format check but matches no code; the request runs, the button
        // becomes enabled again, a not-found toast appears and the dialog stays open for another
        // try.
        waitFor(() -> add.getButton(Dialog.BUTTON_POSITIVE).isEnabled());
        assertEquals(app().getString(R.string.share_add_dialog_error_not_found), ShadowToast.getTextOfLatestToast());
        assertTrue(add.isShowing());
    }
}
