/*
 * Static helpers that turn battery snapshots, durations and licence data into colours, strings,
 * resource ids and states for the UI. Most take a Context only to read resources. Nothing here
 * keeps state: the time checks take now from the caller, while the trial helper reads the clock
 * and UserInfoStore itself.
 */
package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.BatteryManager;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.sollenia.batmon.R;

import app.api.UserInfoStore;
import app.battery.BatterySnapshot;

/**
 * Display helpers for batteries and the licence state.
 */
public class BatteryFormatter {

    /**
     * Worked out by getLicenseStatus; ERROR covers every stored status other than licensed or
     * none.
     */
    public enum LicenseStatus {
        TRIAL_NOT_STARTED,
        TRIAL_PERIOD,
        TRIAL_OVER,
        LICENSED,
        ERROR
    }

    /**
     * A battery that has not reported for this long counts as offline: the monitor sends at least
     * every 45 minutes and runs every 15.
     */
    private static final long OFFLINE_MILLIS = DateUtils.HOUR_IN_MILLIS;

    /**
     * Levels at or below this are shown in the low colour.
     */
    public static final int LOW_LEVEL = 15;

    /**
     * No instances are ever made, since all members are static.
     */
    private BatteryFormatter() {
    }

    public static int getColor(Context context, int colorResId) {
        // Context.getColor is available only from API 23; older releases use the Resources call,
        // which does not apply a theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return context.getColor(colorResId);
        }
        return context.getResources().getColor(colorResId);
    }

    /**
     * The low colour at or below LOW_LEVEL, white above.
     */
    public static int getLevelColor(Context context, int level) {
        // At level 15 the low colour is used, and at 16 the text is white.
        return level <= LOW_LEVEL ? getColor(context, R.color.level_low) : Color.WHITE;
    }

    /**
     * The name the user gave the device, else the device name, the model, or the device id.
     */
    public static String getDisplayName(BatterySnapshot battery) {
        // TextUtils.isEmpty treats null and "" alike, so either one falls through to the next
        // source.
        if (!TextUtils.isEmpty(battery.getName())) {
            return battery.getName();
        }
        if (!TextUtils.isEmpty(battery.getModelName())) {
            return battery.getModelName();
        }
        if (!TextUtils.isEmpty(battery.getModel())) {
            return battery.getModel();
        }
        // The last fallback is not checked, so it is returned as it is.
        return battery.getBatteryKey().getDeviceId();
    }

    public static boolean isOffline(BatterySnapshot battery, long now) {
        // Strictly greater, so exactly one hour after the timestamp still counts as online, and a
        // timestamp later than now gives a negative difference and also online.
        return now - battery.getTimestamp() > OFFLINE_MILLIS;
    }

    /**
     * True when time lies a day or more before now (or is 0): MainActivity shows a stored sync
     * error only once the last successful sync is that old.
     */
    public static boolean isRecent(long time, long now) {
        // Exactly 24 hours before now gives true, and one millisecond less gives false.
        return now - time >= DateUtils.DAY_IN_MILLIS;
    }

    /**
     * For example 45 gives "45 min", 125 "2 h 5 min" and 1500 "1 d 1 h".
     */
    public static String formatDuration(Context context, int minutes) {
        // Negative minutes also take this branch.
        if (minutes < 60) {
            return context.getString(R.string.fmt_duration_minutes, minutes);
        } else if (minutes < 24 * 60) {
            // Hours with their leftover minutes: 1439 gives 23 and 59. The bound keeps the hours
            // below 24.
            return context.getString(R.string.fmt_duration_hours, minutes / 60, minutes % 60);
        } else {
            // (minutes / 60) % 24 keeps the leftover hours and drops the minutes: 2999 gives 2
            // days and 49 % 24 = 1 hour, and its 59 minutes are not shown.
            return context.getString(R.string.fmt_duration_days, minutes / (24 * 60), minutes / 60 % 24);
        }
    }

    public static String formatChargedTime(Context context, int minutes) {
        // Charged time is formatted the same way as any other duration.
        return formatDuration(context, minutes);
    }

    /**
     * Returns the string resource for a BatteryManager health code.
     */
    public static int formatHealth(int health) {
        // Returns a resource id rather than text, which the caller resolves. Codes not listed,
        // BATTERY_HEALTH_UNKNOWN among them, fall through to fmt_unknown.
        switch (health) {
            case BatteryManager.BATTERY_HEALTH_GOOD:
                return R.string.fmt_health_good;
            case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                return R.string.fmt_health_overheat;
            case BatteryManager.BATTERY_HEALTH_DEAD:
                return R.string.fmt_health_dead;
            case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                return R.string.fmt_health_over_voltage;
            case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
                return R.string.fmt_health_failure;
            case BatteryManager.BATTERY_HEALTH_COLD:
                return R.string.fmt_health_cold;
            default:
                return R.string.fmt_unknown;
        }
    }

    public static String formatManufacturer(Context context, BatterySnapshot battery) {
        // A null or empty manufacturer shows the unknown string.
        return orUnknown(context, battery.getManufacturer());
    }

    /**
     * The model with the device code, e.g. "Pixel 7 (panther)".
     */
    public static String formatModel(BatterySnapshot battery) {
        // Without a code the model is returned unchanged, null included.
        String model = battery.getModel();
        if (!TextUtils.isEmpty(battery.getModelCode())) {
            model = model + " (" + battery.getModelCode() + ")";
        }
        return model;
    }

    public static String formatOsInfo(Context context, String osInfo) {
        return orUnknown(context, osInfo);
    }

    public static CharSequence formatOwner(Context context, String ownerName) {
        // An empty owner gets its own unknown-owner string rather than the general one that
        // orUnknown gives.
        return TextUtils.isEmpty(ownerName) ? context.getString(R.string.fmt_owner_unknown) : ownerName;
    }

    private static String orUnknown(Context context, String text) {
        // Shared fallback for optional text fields: null or empty becomes the localized unknown
        // string.
        return TextUtils.isEmpty(text) ? context.getString(R.string.fmt_unknown) : text;
    }

    /**
     * A licence the server reported comes first, then a licence error, then the trial state.
     */
    public static LicenseStatus getLicenseStatus(UserInfoStore userInfo) {
        // For example, a stored status that is neither LICENSED nor NONE gives ERROR even while a
        // trial is running.
        int status = userInfo.getLicenseStatus();
        if (status == UserInfoStore.LICENSE_STATUS_LICENSED) {
            return LicenseStatus.LICENSED;
        } else if (status != UserInfoStore.LICENSE_STATUS_NONE) {
            return LicenseStatus.ERROR;
        } else if (!userInfo.isTrialStarted()) {
            return LicenseStatus.TRIAL_NOT_STARTED;
        } else if (userInfo.isTrialActive()) {
            return LicenseStatus.TRIAL_PERIOD;
        } else {
            return LicenseStatus.TRIAL_OVER;
        }
    }

    /**
     * Whole days left in the trial, counting a started day: 1.5 days left gives 2. Zero or less
     * once the trial is over.
     */
    public static int getTrialDaysLeft() {
        // Reads the clock itself, unlike isOffline and isRecent, which take now from the caller.
        long left = UserInfoStore.getInstance().getTrialEnd() - System.currentTimeMillis();
        // Dividing as a double keeps the fraction for ceil: an end half a day past rounds up to 0,
        // and an end two days past gives -2.
        return (int) Math.ceil(left / (double) DateUtils.DAY_IN_MILLIS);
    }
}
