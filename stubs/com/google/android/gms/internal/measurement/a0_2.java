// Stand-in for the play-services parcel helpers (shortened name a0_2).
package com.google.android.gms.internal.measurement;

import android.os.Parcel;
import android.os.Parcelable;

public final class a0_2 {

    private a0_2() {
    }

    /**
     * createTypedObject: null when the writer marked the object absent (writeTypedObject's 0).
     */
    public static <T extends Parcelable> T b(Parcel parcel, Parcelable.Creator<T> creator) {
        return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
    }

    /**
     * readBoolean.
     */
    public static boolean d(Parcel parcel) {
        return parcel.readInt() != 0;
    }
}
