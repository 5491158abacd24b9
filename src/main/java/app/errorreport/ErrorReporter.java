/*
 * Sets up a process-wide handler for uncaught exceptions. On a crash it writes the stack trace to
 * the app log and builds a report from device info, the trace and recent log lines. It wraps the
 * report in a feedback email intent and posts a notification that opens that intent. It then hands
 * the throwable to the handler that was installed before. Every step of reporting is guarded, so a
 * failure while reporting still reaches the earlier handler.
 */
package app.errorreport;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.sollenia.batmon.R;

import log.AppLog;
import log.LogFormat;
import androidx.core.app.NotificationCompat;
import notification.NotificationHelper;
import app.core.FeedbackEmail;
import util.DateFormatting;

public class ErrorReporter implements Thread.UncaughtExceptionHandler {
    private Context context;
    private Thread.UncaughtExceptionHandler defaultHandler;

    public static void install(Context context) {
        Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        // Skips wrapping when an ErrorReporter is already the default, so repeated install calls
        // do not chain reporters and report each crash twice.
        if (!(previousHandler instanceof ErrorReporter)) {
            Thread.setDefaultUncaughtExceptionHandler(new ErrorReporter(context, previousHandler));
        }
    }

    private ErrorReporter(Context context, Thread.UncaughtExceptionHandler defaultHandler) {
        // Keeps the application context, so the handler, which lives as long as the process, does
        // not hold on to the component passed in.
        this.context = context.getApplicationContext();
        this.defaultHandler = defaultHandler;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // The outer catch means any failure while building or posting the report still falls
        // through to the earlier handler.
        try {
            String errorDetails = DateFormatting.stackTraceToString(throwable);

            // Log failures are caught on their own so that the report and notification are still
            // produced.
            try {
                AppLog.log("error", errorDetails);
            } catch(Exception appLogEx) {
                Log.e("ErrorReporter", "Error on exception logging", appLogEx);
            }

            Intent emailIntent = createEmailIntent(buildReport(context, errorDetails));
            showErrorNotification(emailIntent);
        } catch (Exception e) {
            Log.e("ErrorReporter", "Error during exception handling", e);
        }

        // pass to the default handler
        defaultHandler.uncaughtException(thread, throwable);
    }

    private static String buildReport(Context context, String errorTrace) {
        StringBuilder message = new StringBuilder();
        try {
            ReportWriter.writeDeviceInfo(context, message, "unhandled_error");
            message.append("\n\n").append(errorTrace).append("\n\n");
            // Log lines get month-day timestamps and a max length of 150, and the package name is
            // replaced with "[pkg]".
            LogFormat logFormat = new LogFormat("MM-dd HH:mm:ss.SSS");
            logFormat.setMaxLength(150);
            logFormat.addReplacement(context.getPackageName(), "[pkg]");
            AppLog.getBuffer().writeTo(message, logFormat, null, 20, false);
            return message.toString();
        } catch (Exception e) {
            Log.e("ErrorReporter", "Error creating report", e);
            return message.append("\n\nError creating report:\n").append(DateFormatting.stackTraceToString(e)).toString();
        }
    }

    private void showErrorNotification(Intent emailIntent) {
        String title = context.getString(R.string.app_name) + ": " + context.getString(R.string.error_report_notification_title);
        // The notification is posted on channel "error_report". Tapping it starts the email
        // intent, and auto-cancel removes it after the tap.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "error_report")
                .setSmallIcon(android.R.drawable.stat_notify_error)
                .setContentTitle(title)
                .setContentText(context.getString(R.string.error_report_notification_text))
                .setContentIntent(PendingIntent.getActivity(context, 0, emailIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .setAutoCancel(true);
        // A fixed notification id of 0 means a newer crash notice replaces the older one instead
        // of stacking.
        NotificationHelper.show(context, 0, builder.build());
    }

    public Intent createEmailIntent(String errorMessage) {
        String title = context.getString(R.string.app_name) + ": " + context.getString(R.string.error_report_email_subject);
        String bodyMessage = context.getString(R.string.error_report_email_body_message);
        // The report sits between dashed separator lines, with the body message both before and
        // after it.
        String text = bodyMessage + "\n\n--------------------\n" + errorMessage + "--------------------\n\n" + bodyMessage;
        return FeedbackEmail.createEmailIntent(context, title, text, false);
    }
}
