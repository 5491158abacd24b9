// Stand-in for the measurement app-metadata parcel zzh: only its type and CREATOR are used,
// so it carries no data.
package com.google.android.gms.measurement.internal;

import android.os.Parcel;
import android.os.Parcelable;

public final class zzh implements Parcelable {
    public static final Parcelable.Creator<zzh> CREATOR = new Parcelable.Creator<zzh>() {
        @Override
        public zzh createFromParcel(Parcel parcel) {
            return new zzh();
        }

        @Override
        public zzh[] newArray(int size) {
            return new zzh[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
