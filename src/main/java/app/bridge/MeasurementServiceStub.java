/*
 * Decodes incoming binder transactions for the measurement service and calls the matching
 * MeasurementServiceInterface method, which a subclass implements. Each case reads its arguments
 * from data in the order the caller wrote them, which works because Java evaluates call arguments
 * left to right. Void methods break out to a shared no-exception reply. Methods with a result
 * write the no-exception marker and then the value themselves, then return. Unlisted codes return
 * false.
 */
package app.bridge;

import android.os.Parcel;

import com.google.android.gms.internal.measurement.BaseStub;
import com.google.android.gms.internal.measurement.Codecs;
import com.google.android.gms.measurement.internal.zzad;
import com.google.android.gms.measurement.internal.zzfh;
import com.google.android.gms.measurement.internal.zzh;
import com.google.android.gms.measurement.internal.zzl;

import java.util.List;

public abstract class MeasurementServiceStub extends BaseStub
    implements MeasurementServiceInterface {

  public MeasurementServiceStub() {
    // Interface descriptor handed to BaseStub; a caller must use the same string for its
    // transactions to be accepted.
    super("com.google.android.gms.measurement.internal.IMeasurementService");
  }

  @Override
  protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
    List list;

    switch (code) {
      case 1:
        logEvent(Codecs.createParcelable(data, zzad.CREATOR),
            Codecs.createParcelable(data, zzh.CREATOR));
        break;
      case 2:
        setUserProperty(Codecs.createParcelable(data, zzfh.CREATOR),
            Codecs.createParcelable(data, zzh.CREATOR));
        break;
      case 4:
        resetAppData(Codecs.createParcelable(data, zzh.CREATOR));
        break;
      case 5:
        // Reads the event parcelable first, then two strings: the first becomes param and the
        // second becomes source.
        logEventFromSource(Codecs.createParcelable(data, zzad.CREATOR), data.readString(),
            data.readString());
        break;
      case 6:
        startApp(Codecs.createParcelable(data, zzh.CREATOR));
        break;
      case 7:
        list = getUserProperties(Codecs.createParcelable(data, zzh.CREATOR),
            Codecs.readBoolean(data));
        // The no-exception marker goes before the list, because the caller reads the reply in that
        // order.
        reply.writeNoException();
        reply.writeTypedList(list);
        return true;
      case 9:
        byte[] bytes = getEventBytes(Codecs.createParcelable(data, zzad.CREATOR), data.readString());
        reply.writeNoException();
        reply.writeByteArray(bytes);
        return true;
      case 10:
        // Reads a long before the three strings; changing the order would misread every later
        // field.
        recordTimestamp(
            data.readLong(),
            data.readString(),
            data.readString(),
            data.readString());
        break;
      case 11:
        String id = getAppInstanceId(Codecs.createParcelable(data, zzh.CREATOR));
        reply.writeNoException();
        reply.writeString(id);
        return true;
      case 12:
        setConditionalProperty(Codecs.createParcelable(data, zzl.CREATOR),
            Codecs.createParcelable(data, zzh.CREATOR));
        break;
      case 13:
        clearConditionalProperty(Codecs.createParcelable(data, zzl.CREATOR));
        break;
      case 14:
        list = queryUserPropertiesByName(
            data.readString(),
            data.readString(),
            Codecs.readBoolean(data),
            Codecs.createParcelable(data, zzh.CREATOR));
        reply.writeNoException();
        reply.writeTypedList(list);
        return true;
      case 15:
        list = queryUserPropertiesByOrigin(
            data.readString(),
            data.readString(),
            data.readString(),
            Codecs.readBoolean(data));
        reply.writeNoException();
        reply.writeTypedList(list);
        return true;
      case 16:
        list = queryConditionalProperties(
            data.readString(),
            data.readString(),
            Codecs.createParcelable(data, zzh.CREATOR));
        reply.writeNoException();
        reply.writeTypedList(list);
        return true;
      case 17:
        list = queryConditionalPropertiesByOrigin(
            data.readString(),
            data.readString(),
            data.readString());
        reply.writeNoException();
        reply.writeTypedList(list);
        return true;
      case 18:
        registerApp(Codecs.createParcelable(data, zzh.CREATOR));
        break;
      // Any code without a case, such as 3 or 8, returns false without writing to reply.
      default:
        return false;
    }

    // Shared reply for the void cases that break out of the switch.
    reply.writeNoException();
    return true;
  }
}
