/*
 * Drives the rename and remove items of a battery row on MainActivity and checks each result in
 * three places: the row title on screen, the snapshot stored in this phone's database, and the
 * ApiServer's own record. Each test starts the ApiServer and sets this phone's battery in setUp.
 * It builds Ann's signed-in main screen with her uploaded tablet through the ShareTest helpers,
 * and tearDown stops the server. Dialogs are driven through their real buttons, and waitFor polls
 * until the asynchronous request settles, so assertions do not run before the request has
 * finished.
 */
package com.sollenia.batmon.ui;

import static com.sollenia.batmon.AppTestSupport.app;
import static com.sollenia.batmon.AppTestSupport.serverRequest;
import static com.sollenia.batmon.AppTestSupport.serverUserId;
import static com.sollenia.batmon.AppTestSupport.setBattery;
import static com.sollenia.batmon.AppTestSupport.waitFor;
import static com.sollenia.batmon.ui.ShareTest.ANN;
import static com.sollenia.batmon.ui.ShareTest.BOB;
import static com.sollenia.batmon.ui.ShareTest.annWithTablet;
import static com.sollenia.batmon.ui.ShareTest.findRow;
import static com.sollenia.batmon.ui.ShareTest.row;
import static com.sollenia.batmon.ui.ShareTest.rowAction;
import static com.sollenia.batmon.ui.ShareTest.upload;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.sollenia.batmon.AppTestSupport;
import com.sollenia.batmon.R;
import com.sollenia.batmon.apiserver.ApiServer;
import com.sollenia.batmon.model.BatteryKey;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.battery.BatterySnapshot;
import app.battery.storage.BatteryDao;
import app.battery.storage.BatteryDatabaseHelper;

/** Rename and remove a battery from its row, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RenameRemoveTest
{
    @Before
    public void setUp()
    {
        AppTestSupport.startServer();
        setBattery(57, 0, 300, 3900);
    }

    @After
    public void tearDown()
    {
        ApiServer.stop();
    }

    /** Ann's tablet as this phone stores it, or null. */
    private static BatterySnapshot stored()
    {
        // Reads through the same database helper the app uses, keyed by Ann's server user id and
        // the tablet's device id, so a null result means the local entry is gone and not just
        // hidden from the list.
        return BatteryDao.load(BatteryDatabaseHelper.getInstance(app()).getReadableDatabase(), new BatteryKey(serverUserId(ANN), "tablet-1"));
    }

    /** Ann's tablet is shared with Bob. */
    private static void shareWithBob() throws Exception
    {
        // The code is requested as Ann for her own tablet and redeemed as Bob; the integer from
        // the share_code reply is passed on as it is, with no dashes to strip as the dialog's text
        // would need.
        int code = serverRequest(ANN, "share_code", new JSONObject().put("ownerId", serverUserId(ANN)).put("deviceId", "tablet-1")).json.getInt("shareCode");
        serverRequest(BOB, "share_add", new JSONObject().put("shareCode", code));
    }

    private static String rename(Activity main, String title, String name)
    {
        // The cast holds because the edit-name action opens an AlertDialog; the method returns the
        // text the field showed before editing, so callers can check that it was prefilled with
        // the current title.
        final AlertDialog dialog = (AlertDialog) rowAction(main, title, R.id.action_edit_name);
        EditText field = dialog.findViewById(R.id.textView);
        String shown = field.getText().toString();
        field.setText(name);
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        // The dialog either closes on success or enables its positive button again once a failed
        // request ends, so waiting on either condition covers both outcomes.
        waitFor(() -> !dialog.isShowing() || dialog.getButton(Dialog.BUTTON_POSITIVE).isEnabled());
        return shown;
    }

    @Test
    public void renamedBatteryShowsItsNewNameAndAnEmptyNameResetsIt() throws Exception
    {
        Activity main = annWithTablet();
        shareWithBob();
        // The field starts with the model name "Tab S" from the upload, which the returned text
        // proves.
        assertEquals("Tab S", rename(main, "Tab S", "Den tablet"));
        row(main, "Den tablet");
        // Bob, who watches it, sees the owner's name too
        assertEquals("Den tablet", serverRequest(BOB, "upload", upload("bob-phone")).json.getJSONArray("batteries").getJSONObject(1).getString("name"));
        assertEquals("Den tablet", stored().getName());

        // A name of only a space counts as empty: the title falls back to the model name and the
        // server record drops its name field instead of keeping a blank.
        assertEquals("Den tablet", rename(main, "Den tablet", " "));
        row(main, "Tab S");
        assertFalse(ApiServer.getBattery(serverUserId(ANN), "tablet-1").has("name"));
    }

    @Test
    public void renameLeftWithBackWhileItsRequestRunsIsStoredAllTheSame() throws Exception
    {
        Activity main = annWithTablet();
        final AlertDialog dialog = (AlertDialog) rowAction(main, "Tab S", R.id.action_edit_name);
        ((EditText) dialog.findViewById(R.id.textView)).setText("Den tablet");
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        // Cancel runs right after the click, before the request can finish, so the rename must
        // still be saved with the dialog gone; waitFor then polls the local database until the new
        // name arrives.
        dialog.cancel();
        waitFor(() -> "Den tablet".equals(stored().getName()));
        row(main, "Den tablet");
    }

    @Test
    public void removedBatteryIsGoneForItsOwnerAndForTheOneItWasSharedWith() throws Exception
    {
        Activity main = annWithTablet();
        shareWithBob();
        final AlertDialog remove = (AlertDialog) rowAction(main, "Tab S", R.id.action_remove);
        remove.getButton(Dialog.BUTTON_POSITIVE).performClick();
        // The dialog closes first and the list refreshes afterwards, so the row's absence is
        // polled separately.
        waitFor(() -> !remove.isShowing());
        waitFor(() -> findRow(main.findViewById(R.id.recyclerView), "Tab S") == null);
        assertNull(stored());
        // The one battery left for Ann on the server is this phone's own, which annWithTablet's
        // monitor run listed alongside the tablet.
        assertEquals(1, ApiServer.countBatteries(serverUserId(ANN)));
        // the share ended with it: Bob has nothing left to remove
        assertEquals(404, serverRequest(BOB, "remove", new JSONObject().put("ownerId", serverUserId(ANN)).put("deviceId", "tablet-1")).status);
    }

    @Test
    public void aFailedRequestShowsTheErrorAndKeepsRenameAndRemoveOpen() throws Exception
    {
        Activity main = annWithTablet();
        // With the server stopped before the dialogs open, every request they send fails at the
        // network level.
        ApiServer.stop();
        final AlertDialog renameDialog = (AlertDialog) rowAction(main, "Tab S", R.id.action_edit_name);
        ((EditText) renameDialog.findViewById(R.id.textView)).setText("Den tablet");
        renameDialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        // A success would close the dialog, so waiting for the enabled button means the failure
        // has been handled; the toast text doubles as the assertion's failure message.
        waitFor(() -> renameDialog.getButton(Dialog.BUTTON_POSITIVE).isEnabled());
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Network error (0x000"));
        assertTrue(renameDialog.isShowing());
        // Closed by hand, because a failed rename leaves the dialog open.
        renameDialog.dismiss();

        // Clearing the toasts makes the wait below end only when the remove request's own error
        // appears, not on the rename's earlier one.
        ShadowToast.reset();
        final AlertDialog removeDialog = (AlertDialog) rowAction(main, "Tab S", R.id.action_remove);
        removeDialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Network error (0x000"));
        // The row still shows "Tab S": a failed remove keeps the dialog ready for another try and
        // leaves the local entry in place.
        assertTrue(removeDialog.isShowing() && removeDialog.getButton(Dialog.BUTTON_POSITIVE).isEnabled());
        row(main, "Tab S");
    }
}
