// Stand-in for the play-services SafeParcelReader (shortened name w0.a_2): reads objects whose
// fields are tagged with ids. Layout (this stand-in's own): the object starts with OBJECT_HEADER
// and the byte length of its fields; each field is its id, its byte length, then its value. The
// write* methods lay out what the readers read, for the stand-in parcels and for tests.
package w0;

import android.os.Parcel;
import android.os.Parcelable;

public final class a_2 {
    private static final int OBJECT_HEADER = 0x4F42;

    private a_2() {
    }

    /**
     * validateObjectHeader: reads the object header and returns the position where the object ends.
     */
    public static int r(Parcel parcel) {
        int header = k(parcel);
        if (header != OBJECT_HEADER) {
            throw new IllegalArgumentException("Expected object header, got 0x" + Integer.toHexString(header));
        }
        int size = parcel.readInt();
        return parcel.dataPosition() + size;
    }

    /**
     * readHeader: the next field's header.
     */
    public static int k(Parcel parcel) {
        return parcel.readInt();
    }

    /**
     * getFieldId.
     */
    public static int g(int header) {
        return header & 0xFFFF;
    }

    /**
     * createString.
     */
    public static String c(Parcel parcel, int header) {
        int end = parcel.readInt() + parcel.dataPosition();
        String value = parcel.readString();
        parcel.setDataPosition(end);
        return value;
    }

    /**
     * readLong.
     */
    public static long n(Parcel parcel, int header) {
        int end = parcel.readInt() + parcel.dataPosition();
        long value = parcel.readLong();
        parcel.setDataPosition(end);
        return value;
    }

    /**
     * createParcelable.
     */
    public static <T> T b(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        int end = parcel.readInt() + parcel.dataPosition();
        T value = creator.createFromParcel(parcel);
        parcel.setDataPosition(end);
        return value;
    }

    /**
     * skipUnknownField.
     */
    public static void q(Parcel parcel, int header) {
        int end = parcel.readInt() + parcel.dataPosition();
        parcel.setDataPosition(end);
    }

    /**
     * ensureAtEnd.
     */
    public static void f(Parcel parcel, int end) {
        if (parcel.dataPosition() != end) {
            throw new IllegalStateException("Object should end at " + end + ", read to " + parcel.dataPosition());
        }
    }

    /**
     * Starts an object; returns what endObject needs.
     */
    public static int beginObject(Parcel parcel) {
        return begin(parcel, OBJECT_HEADER);
    }

    public static void endObject(Parcel parcel, int start) {
        end(parcel, start);
    }

    public static void writeString(Parcel parcel, int id, String value) {
        int start = begin(parcel, id);
        parcel.writeString(value);
        end(parcel, start);
    }

    public static void writeLong(Parcel parcel, int id, long value) {
        int start = begin(parcel, id);
        parcel.writeLong(value);
        end(parcel, start);
    }

    public static void writeParcelable(Parcel parcel, int id, Parcelable value, int flags) {
        int start = begin(parcel, id);
        value.writeToParcel(parcel, flags);
        end(parcel, start);
    }

    private static int begin(Parcel parcel, int id) {
        parcel.writeInt(id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    private static void end(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }
}
