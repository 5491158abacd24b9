// Stand-in for com.google.android.gms.common.internal.safeparcel.SafeParcelReader: reads objects
// whose fields are tagged with ids, in the layout SafeParcelWriter lays out (the stand-in's own).
package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcel;
import android.os.Parcelable;

public final class SafeParcelReader {

    private SafeParcelReader() {
    }

    /**
     * Reads the object header and returns the position where the object ends.
     */
    public static int validateObjectHeader(Parcel parcel) {
        int header = readHeader(parcel);
        if (header != SafeParcelWriter.OBJECT_HEADER) {
            throw new IllegalArgumentException("Expected object header, got 0x" + Integer.toHexString(header));
        }
        int size = parcel.readInt();
        return parcel.dataPosition() + size;
    }

    /**
     * The next field's header.
     */
    public static int readHeader(Parcel parcel) {
        return parcel.readInt();
    }

    public static int getFieldId(int header) {
        return header & 0xFFFF;
    }

    public static String createString(Parcel parcel, int header) {
        int end = parcel.readInt() + parcel.dataPosition();
        String value = parcel.readString();
        parcel.setDataPosition(end);
        return value;
    }

    public static long readLong(Parcel parcel, int header) {
        int end = parcel.readInt() + parcel.dataPosition();
        long value = parcel.readLong();
        parcel.setDataPosition(end);
        return value;
    }

    public static <T> T createParcelable(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        int end = parcel.readInt() + parcel.dataPosition();
        T value = creator.createFromParcel(parcel);
        parcel.setDataPosition(end);
        return value;
    }

    public static void skipUnknownField(Parcel parcel, int header) {
        int end = parcel.readInt() + parcel.dataPosition();
        parcel.setDataPosition(end);
    }

    public static void ensureAtEnd(Parcel parcel, int end) {
        if (parcel.dataPosition() != end) {
            throw new IllegalStateException("Object should end at " + end + ", read to " + parcel.dataPosition());
        }
    }
}
