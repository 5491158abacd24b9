/*
 * Rebuilds a zzad from a SafeParcel-encoded Parcel. The object header gives the end position. Each
 * field header's id then picks one of four values, name, params, origin or timestamp, and these
 * are passed in that order to the zzad constructor. newArray gives the typed array that the
 * Parcelable.Creator contract asks for.
 */
package app.bridge;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.measurement.internal.zzaa;
import com.google.android.gms.measurement.internal.zzad;

public final class EventParcelCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    // Reads the object header and returns the parcel offset where this object ends, which bounds
    // the loop below.
    int endPos = SafeParcelReader.validateObjectHeader(parcel);
    String name = null;
    zzaa params = null;
    String origin = null;
    long timestamp = 0;

    // Fields may come in any order; ids outside 2 to 5 are passed to skipUnknownField, and absent
    // fields keep null or 0.
    while (parcel.dataPosition() < endPos) {
      int header = SafeParcelReader.readHeader(parcel);
      switch (SafeParcelReader.getFieldId(header)) {
        case 2:
          name = SafeParcelReader.createString(parcel, header);
          break;
        case 3:
          params = SafeParcelReader.createParcelable(parcel, header, zzaa.CREATOR);
          break;
        case 4:
          origin = SafeParcelReader.createString(parcel, header);
          break;
        case 5:
          timestamp = SafeParcelReader.readLong(parcel, header);
          break;
        default:
          SafeParcelReader.skipUnknownField(parcel, header);
          break;
      }
    }

    // Fails if the reads did not stop exactly at endPos, so a field that overruns shows up here.
    SafeParcelReader.ensureAtEnd(parcel, endPos);
    return new zzad(name, params, origin, timestamp);
  }

  @Override
  public final Object[] newArray(int size) {
    return new zzad[size];
  }
}
