// Stand-in for the measurement user-property parcel zzfh: only its type and CREATOR are used,
// so it carries no data.
package com.google.android.gms.measurement.internal;

import android.os.Parcel;
import android.os.Parcelable;

public final class zzfh implements Parcelable {
    public static final Parcelable.Creator<zzfh> CREATOR = new Parcelable.Creator<zzfh>() {
        @Override
        public zzfh createFromParcel(Parcel parcel) {
            return new zzfh();
        }

        @Override
        public zzfh[] newArray(int size) {
            return new zzfh[size];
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
