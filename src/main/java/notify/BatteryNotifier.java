/*
 * For each battery in a list, decides whether its low and full alerts hold, and posts, updates or
 * withdraws one notification per alert and battery through NotificationHelper. notifySent and
 * notifyUpdate both lead into checkAlerts, which reads the two preference switches and calls check
 * twice per battery. check derives an event id and a notification id from the alert and the
 * battery key. diffReason works apart from these: it compares two snapshots, reports only a newly
 * reached condition and ignores the switches.
 */
package notify;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import com.sollenia.batmon.R;
import com.sollenia.batmon.notifications.NotifListenerService;
import com.sollenia.batmon.ui.MainActivity;

import java.util.List;

import app.battery.BatterySnapshot;
import app.ui.BatteryFormatter;
import loaders.SampleRegistry;
import log.AppLog;
import notification.NotificationHelper;

/**
 * Battery alerts, turned on in the notification settings (R.xml.settings_notif):
 * - low: a battery that is not charging is at BatteryFormatter.LOW_LEVEL percent or less;
 * - full: a charging battery is at 100 percent.
 * While a battery meets an alert that is on, each check posts (or updates) its notification,
 * until the user dismisses it. Once the battery no longer meets it, the alert is taken down and
 * may come again.
 */
public class BatteryNotifier {

    private static final String ALERT_LOW = "low";
    private static final String ALERT_FULL = "full";

    private static boolean isLow(BatterySnapshot battery) {
        // With <=, a discharging battery at exactly LOW_LEVEL percent counts as low.
        return !battery.isCharging() && battery.getLevel() <= BatteryFormatter.LOW_LEVEL;
    }

    private static boolean isFull(BatterySnapshot battery) {
        return battery.isCharging() && battery.getLevel() >= 100;
    }

    /**
     * Names the alert this phone's battery has come to meet since the last stored record, so that
     * a send is due and the people watching it learn of it; null when there is none.
     */
    public static String diffReason(BatterySnapshot cur, BatterySnapshot prev) {
        // Only the edge counts: low now and not low before. A battery that stays low gives null on
        // later calls. Low and full cannot both hold, since one needs charging and the other does
        // not, so the order of the checks does not matter.
        if (isLow(cur) && !isLow(prev)) {
            return ALERT_LOW;
        }
        if (isFull(cur) && !isFull(prev)) {
            return ALERT_FULL;
        }
        return null;
    }

    /**
     * After an upload: checks the batteries the server answered.
     */
    public static void notifySent(Context context, List<BatterySnapshot> batteries) {
        checkAlerts(context, batteries);
    }

    /**
     * After a pushed battery was stored: checks every stored battery.
     */
    public static void notifyUpdate(Context context) {
        checkAlerts(context, SampleRegistry.getBatteries(context));
    }

    private static void checkAlerts(Context context, List<BatterySnapshot> batteries) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Both switches default to off, so with no saved setting nothing is posted and every check
        // clears the alerts.
        boolean lowOn = prefs.getBoolean(context.getString(R.string.PREF_NOTIF_LOW), false);
        boolean fullOn = prefs.getBoolean(context.getString(R.string.PREF_NOTIF_FULL), false);

        for (BatterySnapshot battery : batteries) {
            String name = BatteryFormatter.getDisplayName(battery);
            // met is false when the switch is off, so turning an alert off withdraws shown
            // notifications and forgets dismissals, just as a battery leaving the condition does.
            check(context, battery, ALERT_LOW, lowOn && isLow(battery),
                    context.getString(R.string.notif_low_title, name),
                    context.getString(R.string.notif_low_text, battery.getLevel()),
                    android.R.drawable.ic_lock_idle_low_battery);
            check(context, battery, ALERT_FULL, fullOn && isFull(battery),
                    context.getString(R.string.notif_full_title, name),
                    context.getString(R.string.notif_full_text, battery.getLevel()),
                    android.R.drawable.ic_lock_idle_charging);
        }
    }

    private static void check(Context context, BatterySnapshot battery, String alert, boolean met,
                              String title, String text, int icon) {
        // One event per alert and battery; it ends when the battery no longer meets the alert.
        String eventId = alert + ":" + battery.getBatteryKey();
        // The same event always gives the same id, so each post replaces the earlier notification
        // for that event instead of adding another.
        int notifId = notificationId(eventId);

        // Leaving the condition clears the dismissal, so the alert is posted again the next time
        // it is met.
        if (!met) {
            NotificationHelper.clearDismissed(context, notifId, eventId);
            return;
        }
        // A dismissed event stays unposted for as long as the condition holds, over any number of
        // checks.
        if (NotificationHelper.isDismissed(context, eventId)) {
            return;
        }

        AppLog.log("notify", "alert " + eventId + ": " + battery);
        // The channel builder is used on API 26+, where a notification needs a channel, and the
        // plain builder on older versions.
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, NotificationHelper.CHANNEL_BATTERY_ALERTS)
                : new Notification.Builder(context);
        // notifId is also the PendingIntent request code, so each event gets its own content and
        // delete intents, and FLAG_UPDATE_CURRENT refreshes the extras of an intent that already
        // exists.
        builder.setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(text)
                .setWhen(battery.getTimestamp())
                .setShowWhen(true)
                // An update of a shown alert does not sound again.
                .setOnlyAlertOnce(true)
                .setContentIntent(PendingIntent.getActivity(context, notifId,
                        new Intent(context, MainActivity.class),
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                // Dismissing it tells NotificationHelper, which keeps it from being posted again.
                .setDeleteIntent(PendingIntent.getService(context, notifId,
                        NotifListenerService.createCanceledIntent(context, notifId, eventId),
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        NotificationHelper.show(context, notifId, builder.build());
    }

    /**
     * A fixed id per event, never 0, which the crash report uses.
     */
    private static int notificationId(String eventId) {
        // Masking the sign bit keeps the hash non-negative, and a result of 0 becomes 1. Two
        // events whose masked hashes are equal share one notification id.
        int id = eventId.hashCode() & 0x7fffffff;
        return id != 0 ? id : 1;
    }
}
