/*
 * Wraps the system NotificationManager for posting and cancelling, and records dismissed event ids
 * as true booleans in a private SharedPreferences file. Callers check isDismissed before posting.
 * dismissNotification marks an event from the notification's delete intent, and clearDismissed
 * unmarks it once the event is over. show creates the channels before every post, so the channel
 * ids exist on API 26+.
 */
package notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.sollenia.batmon.R;

import log.AppLog;

/**
 * Posts the app's notifications, on channels it creates first on API 26+, and remembers the
 * events whose alert the user dismissed, so they are not posted again.
 */
public class NotificationHelper {

    private static final String CHANNEL_ERROR_REPORT = "error_report";
    public static final String CHANNEL_BATTERY_ALERTS = "battery_alerts";

    /**
     * Keys are event ids and every stored value is true; a missing key means not dismissed.
     */
    private static final String PREFS_NAME = "dismissed_notifications";

    private static NotificationManager getManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static SharedPreferences getDismissed(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Creating a channel that exists already only updates its name.
     */
    private static void createChannels(Context context) {
        // Channels exist only on API 26 and up; older versions post without them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = getManager(context);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ERROR_REPORT,
                    context.getString(R.string.notif_channel_error_report), NotificationManager.IMPORTANCE_DEFAULT));
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_BATTERY_ALERTS,
                    context.getString(R.string.notif_channel_alerts), NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    /**
     * The channels are created on every call, so no separate setup step has to run first.
     */
    public static void show(Context context, int notifId, Notification notification) {
        createChannels(context);
        getManager(context).notify(notifId, notification);
    }

    /**
     * Called when the user dismissed an alert (its delete intent). The event stays dismissed until
     * clearDismissed.
     */
    public static void dismissNotification(Context context, int notifId, String eventId) {
        AppLog.log("notify", "dismissed: " + eventId);
        // commit writes to disk synchronously, so the mark is saved before the notification is
        // cancelled.
        getDismissed(context).edit().putBoolean(eventId, true).commit();
        getManager(context).cancel(notifId);
    }

    public static boolean isDismissed(Context context, String eventId) {
        return getDismissed(context).getBoolean(eventId, false);
    }

    /**
     * Takes down the event's notification and forgets that it was dismissed, so the next time the
     * event happens it is posted again.
     */
    public static void clearDismissed(Context context, int notifId, String eventId) {
        SharedPreferences dismissed = getDismissed(context);
        // The file is only edited when the key exists, so an event that was never dismissed causes
        // no write.
        if (dismissed.contains(eventId)) {
            dismissed.edit().remove(eventId).commit();
        }
        // Cancelling an id that is not shown has no effect, so this runs safely on every check
        // where the alert no longer holds.
        getManager(context).cancel(notifId);
    }
}
