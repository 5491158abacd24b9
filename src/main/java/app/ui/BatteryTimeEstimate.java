/*
 * Turns a stored battery snapshot and a target time into one TimeListener callback: offline,
 * charging with minutes to full, charged with the total charge time, or discharging with minutes
 * to empty. When the snapshot is older than the target, the level it reports is projected forward
 * to the target time.
 */
package app.ui;

import app.battery.BatterySnapshot;

public class BatteryTimeEstimate {
	private BatterySnapshot batteryState;
	private long targetMillis;

    public interface TimeListener {
        void onCharging(int percent, int plugged, int minutesLeft);

        void onOffline(int percent, int delta);

        void onDischarging(int percent, int minutesLeft);

        void onCharged(int percent, int plugged, int chargeTime);
    }

	public BatteryTimeEstimate(BatterySnapshot batteryState, long targetMillis) {
		this.batteryState = batteryState;
		this.targetMillis = targetMillis;
	}

	/**
	 * A negative estimate becomes Integer.MAX_VALUE, and anything under one minute becomes 1, so a
	 * live estimate never reads 0.
	 */
	private int estimateMinutes(int percent) {
		float minutesLeft = batteryState.estimateTimeLeft(percent, targetMillis);
		if (minutesLeft < 0) {
			return Integer.MAX_VALUE;
		} else if (minutesLeft < 1) {
			return 1;
		} else {
			return Math.round(minutesLeft);
		}
	}

	public String getDisplayName() {
		return BatteryFormatter.getDisplayName(batteryState);
	}

	public boolean isOffline() {
		return BatteryFormatter.isOffline(batteryState, targetMillis);
	}

	public void notifyListener(TimeListener listener) {
		if (isOffline()) {
			// Minutes from the snapshot to the target time; integer division drops any partial
			// minute.
			int delta = (int) ((targetMillis - batteryState.getTimestamp()) / (60 * 1000));
			listener.onOffline(batteryState.getLevel(), delta);

		} else {
			int percents = (batteryState.getTimestamp() < targetMillis) ? batteryState.estimateLevel(targetMillis) : batteryState.getLevel();

			if (batteryState.isCharging()) {
				if (percents < 100) {
					listener.onCharging(percents, batteryState.getPlugged(), estimateMinutes(100));
				} else {
					// Once full, the charge time is the snapshot's delta. If the snapshot itself
					// was below 100, the minutes it still needed from its own timestamp are added.
					int chargeTime = batteryState.getDelta();
					if (batteryState.getLevel() < 100) {
						int timeToFull = Math.round(batteryState.estimateTimeLeft(100, batteryState.getTimestamp()));
						chargeTime += timeToFull;
					}
					listener.onCharged(percents, batteryState.getPlugged(), chargeTime);
				}

			} else {
				listener.onDischarging(percents, estimateMinutes(0));
			}
		}
	}
}
