// Stand-in for the measurement event parcel zzad: name (field 2), parameters (3), origin (4) and
// time (5), written by SafeParcelWriter; its CREATOR is the app's EventParcelCreator.
package com.google.android.gms.measurement.internal;

import android.os.Parcel;
import android.os.Parcelable;

import app.bridge.EventParcelCreator;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class zzad implements Parcelable {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<zzad> CREATOR = new EventParcelCreator();

    public final String name;
    public final zzaa params;
    public final String origin;
    public final long timestamp;

    public zzad(String name, zzaa params, String origin, long timestamp) {
        this.name = name;
        this.params = params;
        this.origin = origin;
        this.timestamp = timestamp;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 2, name, false);
        SafeParcelWriter.writeParcelable(parcel, 3, params, flags, false);
        SafeParcelWriter.writeString(parcel, 4, origin, false);
        SafeParcelWriter.writeLong(parcel, 5, timestamp);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
