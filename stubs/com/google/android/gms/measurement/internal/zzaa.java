// Stand-in for the measurement event-parameters parcel zzaa: carries the parameters as a Bundle.
package com.google.android.gms.measurement.internal;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class zzaa implements Parcelable {
    public static final Parcelable.Creator<zzaa> CREATOR = new Parcelable.Creator<zzaa>() {
        @Override
        public zzaa createFromParcel(Parcel parcel) {
            return new zzaa(parcel.readBundle(zzaa.class.getClassLoader()));
        }

        @Override
        public zzaa[] newArray(int size) {
            return new zzaa[size];
        }
    };

    public final Bundle bundle;

    public zzaa(Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeBundle(bundle);
    }
}
