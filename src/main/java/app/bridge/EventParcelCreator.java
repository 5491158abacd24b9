package app.bridge;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.measurement.internal.zzaa;
import com.google.android.gms.measurement.internal.zzad;

import w0.a_2;

/**
 * Rebuilds a zzad from a parcel whose fields are tagged with ids 2 to 5.
 */
public final class EventParcelCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int endPos = a_2.r(parcel);
    String name = null;
    zzaa params = null;
    String origin = null;
    long timestamp = 0;

    // Fields may come in any order; ids outside 2 to 5 are passed to a_2.q, and absent fields keep
    // null or 0.
    while (parcel.dataPosition() < endPos) {
      int header = a_2.k(parcel);
      switch (a_2.g(header)) {
        case 2:
          name = a_2.c(parcel, header);
          break;
        case 3:
          params = a_2.b(parcel, header, zzaa.CREATOR);
          break;
        case 4:
          origin = a_2.c(parcel, header);
          break;
        case 5:
          timestamp = a_2.n(parcel, header);
          break;
        default:
          a_2.q(parcel, header);
          break;
      }
    }

    a_2.f(parcel, endPos);
    return new zzad(name, params, origin, timestamp);
  }

  @Override
  public final Object[] newArray(int size) {
    // The array is typed as zzad so callers can cast it to zzad[].
    return new zzad[size];
  }
}
