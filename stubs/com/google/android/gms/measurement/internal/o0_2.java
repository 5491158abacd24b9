// Stand-in for the measurement service host (shortened name o0_2): one per process, created by the
// first h() with its settings; J() gives its AppMeasurement.
package com.google.android.gms.measurement.internal;

import android.content.Context;

import com.google.android.gms.measurement.AppMeasurement;

public final class o0_2 {
    private static o0_2 instance;

    private final AppMeasurement measurement;

    private o0_2(g_2 settings) {
        measurement = new AppMeasurement(settings.dataCollectionDefaultEnabled);
    }

    /**
     * The process's host; the settings count only on the first call.
     */
    public static synchronized o0_2 h(Context context, g_2 settings) {
        if (instance == null) {
            instance = new o0_2(settings);
        }
        return instance;
    }

    /**
     * The host's AppMeasurement.
     */
    public AppMeasurement J() {
        return measurement;
    }
}
