/*
 * Robolectric tests for the feedback dialog opened from Settings. openFeedback builds the settings
 * activity and shows the dialog; send fills the message and the debug-info box, confirms, and
 * returns the activity that was started, or null. Together they check the email intent text,
 * refusing a short message, and the gzip attachment of debug info that is served through a content
 * URI.
 */
package com.sollenia.batmon.ui;

import static com.sollenia.batmon.AppTestSupport.app;
import static com.sollenia.batmon.AppTestSupport.appLog;
import static com.sollenia.batmon.AppTestSupport.clickSettingsRow;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.EditText;

import com.sollenia.batmon.R;
import com.sollenia.batmon.ui.settings.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import log.AppLog;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest
{
    /**
     * openFeedback assigns this field and send reads it, so send has to be called after
     * openFeedback.
     */
    private SettingsActivity settings;

    /** Settings -> Send feedback, as the user opens it. */
    private FeedbackDialog openFeedback()
    {
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        clickSettingsRow(settings, app().getString(R.string.feedback_dialog_title));
        // The dialog is shown through a fragment transaction, so pending transactions are run
        // before getLatestDialog; the cast assumes the latest dialog is the feedback dialog.
        settings.getFragmentManager().executePendingTransactions();
        return (FeedbackDialog) ShadowDialog.getLatestDialog();
    }

    private Intent send(FeedbackDialog dialog, String message, boolean debugInfo)
    {
        ((EditText) dialog.findViewById(R.id.messageEditText)).setText(message);
        ((CheckBox) dialog.findViewById(R.id.debugInfoCheckBox)).setChecked(debugInfo);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work posted by the click, so any started activity is
        // queued before it is read; null means nothing was started.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(settings).getNextStartedActivity();
    }

    @Test
    public void sentMessageOpensAnEmailWithTheDeviceInfo()
    {
        FeedbackDialog dialog = openFeedback();
        Intent email = send(dialog, "The widget shows an old level", false);

        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto:", email.getDataString());
        assertArrayEquals(new String[]{app().getString(R.string.CONFIG_SUPPORT_EMAIL)}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        String text = email.getStringExtra(Intent.EXTRA_TEXT);
        // The body is the message, a blank line, a dashed separator, then device info that starts
        // with "Date: ".
        assertTrue(text, text.startsWith("The widget shows an old level\n\n--------------------\nDate: "));
        assertTrue(text, text.contains("\nApp: com.sollenia.batmon") && text.contains("\nOrigin: screen_settings"));
        // With debug info unticked, no attachment is added.
        assertNull(email.getParcelableExtra(Intent.EXTRA_STREAM));
        assertFalse(dialog.isShowing());
        assertTrue(appLog(), appLog().contains("event: dialog_feedback Bundle[{dialog_result=email_created}]"));
    }

    @Test
    public void tooShortMessageShowsTheErrorAndKeepsTheDialog()
    {
        FeedbackDialog dialog = openFeedback();
        // "ok" is refused: no email is started, and the error is set on the message field instead
        // of closing the dialog.
        assertNull(send(dialog, "ok", false));
        EditText message = dialog.findViewById(R.id.messageEditText);
        assertEquals(app().getString(R.string.feedback_empty_message), message.getError().toString());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void debugInfoIsAttachedAsAGzipTheMailAppCanRead() throws Exception
    {
        // One app log line and one preference are written first, so the dump has known content in
        // both sections.
        AppLog.log("test", "a line of the app log");
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putBoolean("notif_low", true).commit();
        // An empty message still yields an email here because debug info is ticked, whereas "ok"
        // without it is refused in the test above.
        Intent email = send(openFeedback(), "", true);

        Uri uri = email.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.sollenia.batmon.share", uri.getAuthority());
        // The file name is "batmon-" followed by digits and dashes, with a ".gz" extension.
        assertTrue(uri.getLastPathSegment().matches("batmon-[-0-9]+\\.gz"));
        // The same URI goes into ClipData, and the intent carries the read-grant flag, so the
        // receiving mail app can open the content URI.
        assertEquals(uri, email.getClipData().getItemAt(0).getUri());
        assertTrue((email.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).contains("[debug info attached]"));

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The attachment is read back through the app's own content resolver and un-gzipped, as a
        // mail app would read it.
        try (InputStream in = new GZIPInputStream(app().getContentResolver().openInputStream(uri))) {
            in.transferTo(bytes);
        }
        String dump = bytes.toString("UTF-8");
        assertTrue(dump, dump.startsWith("Date: "));
        // Sections in the dump start with a "----- name -----" line: the default preferences file
        // is copied as XML, followed by the app log.
        assertTrue(dump, dump.contains("----- com.sollenia.batmon_preferences.xml -----\n")
                && dump.contains("<boolean name=\"notif_low\" value=\"true\" />"));
        assertTrue(dump, dump.contains("----- app log -----\n") && dump.contains("test: a line of the app log"));
    }
}
