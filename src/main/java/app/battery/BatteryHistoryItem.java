/*
 * Holds one history point: a minute offset, a power source code, a charge level and a temperature,
 * all kept as ints, although BatteryHistory packs them into bytes and shorts. isPlugged and
 * toString use BatterySnapshot's static helpers, so power codes are read the same way as in a
 * snapshot.
 */
package app.battery;

/**
 * Single item of battery history
 */
public class BatteryHistoryItem {

    public BatteryHistoryItem(int offset, int plugged, int level, int temperature) {
        this.offset = offset;
        this.plugged = plugged;
        this.level = level;
        this.temperature = temperature;
    }

    /*
     * Number of minutes from start of this history
     */
    private int offset;

    /* Plugged power source (0 = none) */
    private int plugged;

    /* Charge level */
    private int level;

    /* Temperature */
    private int temperature;

    public int getLevel() {
        return level;
    }

    public int getOffset() {
        return offset;
    }

    public int getPlugged() {
        return plugged;
    }

    public int getTemperature() {
        return temperature;
    }

    public boolean isPlugged()
    {
        return BatterySnapshot.isPowered(plugged);
    }

    @Override
    public String toString() {
        // formatTemperature divides by ten, so a stored 253 prints as 25.3 using the default
        // locale's decimal separator.
        return String.format("BatteryHistItem { %s %s%% %s %s℃ }",
            offset,
            level,
            BatterySnapshot.describePlugged(plugged),
            BatterySnapshot.formatTemperature(temperature));
    }
}
