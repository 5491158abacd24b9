/*
 * Fires the default uncaught exception handler as if the main thread had crashed, then checks the
 * error report notification it posts. The checks cover its channel and a mailto intent to the
 * configured support address. They also cover a body holding the stack trace, an origin line and
 * recent log lines. Afterwards the exception must also have been passed on to the test
 * application's recorded handler.
 */
package app.errorreport;

import static com.sollenia.batmon.AppTestSupport.app;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.sollenia.batmon.R;
import com.sollenia.batmon.TestBatteryMonitorApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import log.AppLog;

@RunWith(RobolectricTestRunner.class)
public class CrashReportTest
{
    @Test
    public void uncaughtExceptionOnMainThreadPostsAnEmailReport()
    {
        // Writes 25 lines so a 20-line window must drop the earliest; each names a class under the
        // app package so the shortened prefix can be seen.
        for (int i = 1; i <= 25; i++) {
            AppLog.log("test", "step " + i + " in com.sollenia.batmon.ui.MainActivity");
        }
        IllegalStateException crash = new IllegalStateException("boom on the main thread");

        // what the runtime does when an exception leaves the main thread's loop
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Looper.getMainLooper().getThread(), crash);

        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // Id 0 is the notification id the report is expected under.
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals("error_report", notification.getChannelId());
        assertTrue(manager.getNotificationChannel("error_report") != null);
        // The content intent is a pending intent; the shadow exposes the intent it was built from.
        Intent email = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto:", email.getDataString());
        assertArrayEquals(new String[]{app().getString(R.string.CONFIG_SUPPORT_EMAIL)}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        String text = email.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("java.lang.IllegalStateException: boom on the main thread"));
        // The trace has to include this test method, so the report uses the real stack of the
        // thrown exception.
        assertTrue(text, text.contains("at app.errorreport.CrashReportTest.uncaughtExceptionOnMainThreadPostsAnEmailReport"));
        assertTrue(text, text.contains("Origin: unhandled_error"));
        // the last 20 log lines, the crash being the last, with the package shortened
        assertTrue(text, text.contains("step 25 in [pkg].ui.MainActivity") && !text.contains("step 1 in"));
        // Counts log lines by splitting on a newline followed by a month-day hour-minute stamp;
        // limit -1 keeps trailing pieces, so pieces minus one is the match count, 20 here.
        assertEquals(20, text.split("\n\\d\\d-\\d\\d \\d\\d:", -1).length - 1);
        // then the platform's handler ends the process
        assertSame(crash, TestBatteryMonitorApp.uncaught);
    }
}
