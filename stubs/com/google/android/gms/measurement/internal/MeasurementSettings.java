// Stand-in for the measurement service's start-up settings (obfuscated in the library): built from
// a bundle; "dataCollectionDefaultEnabled" (default true) says whether measurement starts enabled.
package com.google.android.gms.measurement.internal;

import android.os.Bundle;

public final class MeasurementSettings {
    final boolean dataCollectionDefaultEnabled;

    private MeasurementSettings(boolean dataCollectionDefaultEnabled) {
        this.dataCollectionDefaultEnabled = dataCollectionDefaultEnabled;
    }

    public static MeasurementSettings fromBundle(Bundle bundle) {
        return new MeasurementSettings(bundle.getBoolean("dataCollectionDefaultEnabled", true));
    }
}
