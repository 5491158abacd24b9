// Stand-in for com.google.android.gms.measurement.AppMeasurement: writes each event and user
// property to the app log (tag "measurement") while measurement is enabled.
package com.google.android.gms.measurement;

import android.os.Bundle;

import log.AppLog;

public final class AppMeasurement {
    private static final String TAG = "measurement";

    private volatile boolean enabled;

    public AppMeasurement(boolean enabled) {
        this.enabled = enabled;
    }

    public void setUserPropertyInternal(String origin, String name, Object value) {
        if (enabled) {
            AppLog.log(TAG, "user property (" + origin + "): " + name + "=" + value);
        }
    }

    public void logEventInternal(String origin, String name, Bundle params) {
        if (enabled) {
            AppLog.log(TAG, "event (" + origin + "): " + name + " " + params);
        }
    }

    public void setMeasurementEnabled(boolean enabled) {
        this.enabled = enabled;
        AppLog.log(TAG, "measurement " + (enabled ? "on" : "off"));
    }
}
