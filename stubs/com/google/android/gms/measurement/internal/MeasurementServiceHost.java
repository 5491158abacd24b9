// Stand-in for the measurement service host (obfuscated in the library): one per process, created
// by the first getInstance with its settings; getAppMeasurement gives its AppMeasurement.
package com.google.android.gms.measurement.internal;

import android.content.Context;

import com.google.android.gms.measurement.AppMeasurement;

public final class MeasurementServiceHost {
    private static MeasurementServiceHost instance;

    private final AppMeasurement measurement;

    private MeasurementServiceHost(MeasurementSettings settings) {
        measurement = new AppMeasurement(settings.dataCollectionDefaultEnabled);
    }

    /**
     * The process's host; the settings count only on the first call.
     */
    public static synchronized MeasurementServiceHost getInstance(Context context, MeasurementSettings settings) {
        if (instance == null) {
            instance = new MeasurementServiceHost(settings);
        }
        return instance;
    }

    public AppMeasurement getAppMeasurement() {
        return measurement;
    }
}
