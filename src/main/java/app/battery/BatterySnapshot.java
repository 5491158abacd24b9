package app.battery;

import android.os.BatteryManager;

import com.sollenia.batmon.model.BatteryKey;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.api.UserInfoStore;

import app.ui.BatteryFormatter;

import app.core.InstallInfo;

/**
 * Battery state snapshot, model entity
 */
public class BatterySnapshot {

    /** Battery key */
    private BatteryKey batteryKey;

    /** Owner's name */
    private String ownerName;

    /** Device name */
    private String name;

    /** Sort order */
    private long order;

    /** Charge level in percents */
    private int level;

    /** Power source, 0 = not plugged */
    private int plugged;

    /** Voltage */
    private int voltage;

    /** Temperature in 1/10th degree Celsius */
    private int temperature;

    /** Battery health */
    private int health;

    /** Battery technology */
    private String technology;

    /** Raw battery data */
    private String rawData;

    /** Timestamp */
    private long timestamp;

    /** Battery history */
    private BatteryHistory history;

    private String manufacturer;

    private String model;

    private String modelName;

    private String modelCode;

    private String osInfo;

    private int observers;

    /**
     * Creates new battery sample
     * @param key
     *      Battery key
     * @param ownerName
     *      Owner's name
     * @param name
     *      Device name
     * @param order
     *      Sort order
     * @param level
     *      Battery level
     * @param plugged
     *      Plugged power source
     * @param voltage
     *      Voltage
     * @param temperature
     *      Temperature
     * @param health
     *      Battery health
     * @param technology
     *      Battery technology
     * @param rawData
     *      Raw battery data
     * @param timestamp
     *      Timestamp
     * @param history
     *      Battery history
     * @param manufacturer
     *      Device manufacturer
     */
    public BatterySnapshot(BatteryKey key, String ownerName, String name, long order, int level, int plugged, int voltage,
            int temperature, int health, String technology, String rawData, long timestamp, BatteryHistory history,
            String manufacturer, String model, String modelName, String modelCode, String osInfo, int observers) {
        this.batteryKey = key;
        this.ownerName = ownerName;
        this.name = name;
        this.order = order;
        this.level = level;
        this.plugged = plugged;
        this.voltage = voltage;
        this.temperature = temperature;
        this.health = health;
        this.technology = technology;
        this.rawData = rawData;
        this.timestamp = timestamp;
        this.history = history;
        this.manufacturer = manufacturer;
        this.model = model;
        this.modelName = modelName;
        this.modelCode = modelCode;
        this.osInfo = osInfo;
        this.observers = observers;
    }

    /**
     * Returns boolean flag indicating that current
     * power plugged state corresponds to charging state.
     * @return Boolean flag
     */
    public boolean isCharging() {
        return isPowered(plugged);
    }

    /**
     * @return Battery key
     */
    public BatteryKey getBatteryKey() {
        return batteryKey;
    }

    /**
     * @return Boolean flag indicating that current
     *   battery key corresponds to current battery
     */
    public boolean isCurrent() {
        return isCurrentBattery(batteryKey);
    }

    /**
     * @return Battery and device key valid
     */
    public boolean isValid() {
        return matchesDevice(batteryKey);
    }

    /**
     * @return Battery health
     */
    public int getHealth() {
        return health;
    }

    /**
     * @return Plugged state
     */
    public int getPlugged() {
        return plugged;
    }

    /**
     * Battery voltage
     * @return Battery voltage
     */
    public int getVoltage() {
        return voltage;
    }

    /**
     * @return Sort order
     */
    public long getOrder() {
        return order;
    }

    /**
     * @return Battery history
     */
    public BatteryHistory getHistory() {
        return history;
    }

    /**
     * Charge level in percents
     * @return Charge level
     */
    public int getLevel() {
        return level;
    }

    /**
     * Battery temperature in 1/10th degree Celsius
     * @return Battery temperature
     */
    public int getTemperature() {
        return temperature;
    }

    /**
     * Device name
     * @return Device name
     */
    public String getName() {
        return name;
    }

    /**
     * @return Owner's name
     */
    public String getOwnerName() {
        return ownerName;
    }

    /**
     * @return Raw battery data
     */
    public String getRawData() {
        return rawData;
    }

    /**
     * Battery technology
     * @return battery technology
     */
    public String getTechnology() {
        return technology;
    }

    /**
     * Retrieves timestamp of battery level measurement
     * @return Timestamp
     */
    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public String toString() {
        // The formatter is shared and not thread-safe, so one thread at a time formats with it.
        synchronized (timeFormat) {
            return "Battery {" + BatteryFormatter.getDisplayName(this) + " " + level + "% " + describePlugged(plugged) + " " + batteryKey + " " + timeFormat.format(new Date(timestamp)) + "}";
        }
    }

    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("dd/MM HH:mm:ss", Locale.ENGLISH);
    private Float cachedRate;
    private Integer cachedDelta;
    public String debugO2;
    public String debugLevels;

    /**
     * Estimates battery level for specified time
     * @param currentTime
     *      Estimation time
     * @return Estimated battery level
     */
    public int estimateLevel(long currentTime) {
        // Example: level 50, rate -0.1 and 60 minutes elapsed give 50 + round(-6) = 44.
        float rate = getRate();
        float diffMinutes = (currentTime - timestamp) / 60000.f;
        int estimatedLevel = level + Math.round(rate * diffMinutes);

        // Clamp to the 0..100 range
        if (estimatedLevel > 100) {
            estimatedLevel = 100;
        } else if (estimatedLevel < 0) {
            estimatedLevel = 0;
        }

        return estimatedLevel;
    }

    /**
     * Estimates time interval required for battery level to reach specified
     * required level
     * @param requiredLevel
     *      Required level
     * @param currentTime
     *      Current time
     * @return Required difference, in minutes
     */
    public float estimateTimeLeft(int requiredLevel, long currentTime) {
        float rate = getRate();
        // Elapsed time is floored at zero, so a timestamp in the future never lengthens the
        // estimate.
        float timeLeft = Math.max((currentTime - timestamp) / 60000.f, 0.f);
        // Example: required 100, level 60, rate 0.5 and 10 minutes elapsed give 80 - 10 = 70. With
        // a rate of 0 this float division returns an infinity or NaN rather than throwing.
        return (requiredLevel - level) / rate - timeLeft;
    }

    /**
     * Battery charge rate
     * @return Charge rate, in percents per minute or NULL if unavailable
     */
    Float computeChargeRate() {
        // Minimum and maximum span of a usable range, in history offset units: 13 and 40 while
        // charging, 25 and 115 otherwise.
        float period = isCharging() ? 13 : 25;
        float maxPeriod = isCharging() ? 40 : 115;

        // The first range starts from this snapshot itself, at offset 0 with its own level, so it
        // needs only one compatible item to be measurable.
        Integer o2 = 0;
        int l2 = level;
        Integer o1 = null;
        BatteryHistoryItem previous = null;
        int l1 = 0;
        for (BatteryHistoryItem item : history.getItems()) {
            // Accept items with the same power source, skipping full charge
            // while charging
            boolean compatibleItem = item.getPlugged() == getPlugged()
                    && (!isCharging() || item.getLevel() < 100);

            if (compatibleItem) {
                // o2 becomes null only after an incompatible item has been stored in previous, so
                // the else branch never sees a null previous.
                if (o2 != null) {
                    // Update 2nd layer
                    o1 = item.getOffset();
                    l1 = item.getLevel();

                    // The item that pushes the span past maxPeriod stays in o1 and l1 and is used
                    // in the result.
                    if (o1 - o2 > maxPeriod) {
                        // There is a gap between offsets
                        break;
                    }
                } else {
                    // Start a new range from the previous item
                    o2 = previous.getOffset();
                    l2 = previous.getLevel();
                }
            } else {
                // An incompatible item ends the current range. o1 keeps its old value when o2 is
                // cleared, but the next compatible item overwrites it before it is read again.
                if (o2 != null && o1 != null && o1 - o2 >= period) {
                    // Measurements can be considered
                    break;
                }

                // Range is too small, try to find another one
                o2 = null;
            }

            previous = item;
        }

        // Written only when the rate is actually computed; getRate caches the result, so later
        // calls leave this unchanged.
        debugLevels = String.format("L1=%s, L2=%s, O1=%s, O2=%s", l1, l2, o1, o2);

        // Null when no compatible item was seen (o1 null), the scan ended right after a reset (o2
        // null), or the span is under the minimum period.
        if (o2 == null || o1 == null || o1 - o2 < period) {
            // No suitable measurements were found, so no estimation can be made
            return null;
        }

        int d = l2 - l1;
        // Percents per offset unit, e.g. l2=60, l1=50, o1-o2=20 gives 0.5.
        float rate = (float) d / (o1 - o2);
        return rate;
    }

    private static boolean safeEquals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj instanceof BatterySnapshot) {
            BatterySnapshot o = (BatterySnapshot) obj;

            // Compares every stored field except history and the cached or debug fields.
            if (!batteryKey.equals(o.batteryKey)) return false;
            if (!safeEquals(ownerName, o.ownerName)) return false;
            if (!safeEquals(name, o.name)) return false;
            if (order != o.order) return false;
            if (level != o.level) return false;
            if (plugged != o.plugged) return false;
            if (voltage != o.voltage) return false;
            if (temperature != o.temperature) return false;
            if (health != o.health) return false;
            if (!safeEquals(technology, o.technology)) return false;
            if (!safeEquals(rawData, o.rawData)) return false;
            if (timestamp != o.timestamp) return false;
            if (!safeEquals(manufacturer, o.manufacturer)) return false;
            if (!safeEquals(model, o.model)) return false;
            if (!safeEquals(modelName, o.modelName)) return false;
            if (!safeEquals(modelCode, o.modelCode)) return false;
            if (!safeEquals(osInfo, o.osInfo)) return false;
            if (observers != o.observers) return false;

            return true;
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Equal snapshots have equal keys.
        return batteryKey.hashCode();
    }

    public static String describePlugged(int plugged) {
        switch (plugged) {
            case 0:
                return "NONE";
            case BatteryManager.BATTERY_PLUGGED_AC:
                return "AC";
            case BatteryManager.BATTERY_PLUGGED_USB:
                return "USB";
            case BatteryManager.BATTERY_PLUGGED_WIRELESS:
                return "WIRELESS";
        }

        // Unknown codes are reported instead of rejected; isPowered still counts them as powered.
        return "UNKNOWN_CODE_" + plugged;
    }

    public static boolean isPowered(int plugged) {
        // Any nonzero code, known or not, counts as powered.
        return plugged != 0;
    }

    /**
     * Checks that battery key belongs to the signed-in user.
     * @param key Battery key
     * @return Flag indicating that passed key is the user's own, not shared
     */
    public static boolean matchesDevice(BatteryKey key) {
        // A key without an owner id (signed out) is this device's own.
        return !key.hasOwnerId() || Long.valueOf(key.getOwnerId()).equals(UserInfoStore.getInstance().getUserId());
    }

    /**
     * Checks that battery state was actually reported by current
     * battery identified by its key for current device.
     * @param key Battery key
     * @return Flag indicating that passed key identifies current
     *   battery of current device
     */
    public static boolean isCurrentBattery(BatteryKey key) {
        // Requires the owner check and also the device id of this installation.
        return matchesDevice(key)
                && key.getDeviceId().equals(InstallInfo.getInstance().getDeviceId());
    }

    /**
     * Offset span from the plugged (or fully charged) history item to the
     * last inspected item
     * @return Offset difference, NULL if it cannot be computed
     */
    Integer computeLevelDelta() {
        Integer offset1 = null;
        int offset2 = 0;

        // While charging, the span is measured from offset 0 unless a full-charge item replaces
        // the start.
        if (isCharging()) {
            offset1 = 0;
        }

        for (BatteryHistoryItem item : history.getItems()) {
            if (item.isPlugged()) {
                // The start is the first plugged item, or any later plugged item at level 100.
                if (offset1 == null || item.getLevel() == 100) {
                    offset1 = item.getOffset();
                }
            } else {
                // Found place where charge was interrupted
                if (offset1 != null) {
                    // The first unplugged item after a start is found ends the scan, and its
                    // offset is not included in the span.
                    break;
                }
            }

            offset2 = item.getOffset();
        }

        debugO2 = String.format("O2=%s, O1=%s", offset2, offset1);

        if (offset1 != null) {
            return offset2 - offset1;
        }

        return null;
    }

    /**
     * Returns the cached offset delta, or 0 if it cannot be computed
     * @return Offset delta
     */
    public int getDelta() {
        // Computed once and cached. A delta that cannot be computed is stored as 0, so callers
        // cannot tell it apart from a real zero span.
        if (cachedDelta == null) {
            Integer delta = computeLevelDelta();
            if (delta == null) {
                cachedDelta = 0;
            } else {
                cachedDelta = delta;
            }
        }

        return cachedDelta;
    }

    /**
     * Returns default power line rate
     * @return Average power line rate
     */
    private float defaultRate() {
        // Fallback rate in percents per minute: AC 1, USB 0.5, wireless 0.25, unplugged -0.1, e.g.
        // 100% lasts 1000 minutes unplugged. Unknown codes give 0, which keeps estimateLevel
        // constant.
        switch (getPlugged()) {
            case BatteryManager.BATTERY_PLUGGED_AC:
                return 1f;

            case BatteryManager.BATTERY_PLUGGED_USB:
                return 0.5f;

            case BatteryManager.BATTERY_PLUGGED_WIRELESS:
                return 0.25f;

            case 0:
                return -0.1f;
        }

        return 0f;
    }

    /**
     * Retrieves average battery number of percents per minute according to
     * history trends.
     * @return Charge rate in percents per minute
     */
    public float getRate() {
        // Computed once and cached; fields are set only in the constructor. A missing
        // history-based rate falls back to defaultRate().
        if (cachedRate == null) {
            Float rate = computeChargeRate();
            if (rate == null) {
                // Use default rate estimation
                cachedRate = defaultRate();
            } else {
                cachedRate = rate;
            }
        }

        return cachedRate;
    }

    public boolean hasMultipleObservers() {
        return observers > 1;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getModel() {
        return model;
    }

    public String getModelCode() {
        return modelCode;
    }

    public String getModelName() {
        return modelName;
    }

    public int getObservers() {
        return observers;
    }

    public String getOsInfo() {
        return osInfo;
    }

    public boolean hasKey(BatteryKey key) {
        return batteryKey.equals(key);
    }

    /**
     * Only the keys are compared, unlike equals.
     */
    public boolean isSameAs(BatterySnapshot s2) {
        return hasKey(s2.getBatteryKey());
    }

    public static String formatTemperature(int temp) {
        // Input is in tenths of a degree, e.g. 365 gives "36.5"; the decimal separator follows the
        // default locale.
        return String.format(Locale.getDefault(), "%.1f", (temp / 10.f));
    }

}
