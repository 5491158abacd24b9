// Stand-in for the measurement event parcel zzad: name (field 2), parameters (3), origin (4) and
// time (5), written in the w0.a_2 layout; its CREATOR is the app's EventParcelCreator.
package com.google.android.gms.measurement.internal;

import android.os.Parcel;
import android.os.Parcelable;

import app.bridge.EventParcelCreator;

import w0.a_2;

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
        int start = a_2.beginObject(parcel);
        a_2.writeString(parcel, 2, name);
        if (params != null) {
            a_2.writeParcelable(parcel, 3, params, flags);
        }
        a_2.writeString(parcel, 4, origin);
        a_2.writeLong(parcel, 5, timestamp);
        a_2.endObject(parcel, start);
    }
}
