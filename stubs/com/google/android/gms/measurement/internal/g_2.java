// Stand-in for the measurement service's start-up settings (shortened name g_2): built from a
// bundle; "dataCollectionDefaultEnabled" (default true) says whether measurement starts enabled.
package com.google.android.gms.measurement.internal;

import android.os.Bundle;

public final class g_2 {
    final boolean dataCollectionDefaultEnabled;

    private g_2(boolean dataCollectionDefaultEnabled) {
        this.dataCollectionDefaultEnabled = dataCollectionDefaultEnabled;
    }

    /**
     * Reads the settings from the bundle.
     */
    public static g_2 a(Bundle bundle) {
        return new g_2(bundle.getBoolean("dataCollectionDefaultEnabled", true));
    }
}
