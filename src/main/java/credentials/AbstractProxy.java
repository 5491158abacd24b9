/*
 * Base class for binder client proxies. Each request parcel starts with the interface descriptor
 * token, and callers then append their arguments. transact sends the parcel and recycles both
 * parcels.
 */
package credentials;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Base class for binder proxies. */
public class AbstractProxy implements IInterface {
  private final String descriptor;
  private final IBinder binder;

  protected AbstractProxy(final IBinder binder, final String descriptor) {
    this.binder = binder;
    this.descriptor = descriptor;
  }

  @Override
  public IBinder asBinder() {
    return binder;
  }

  protected final Parcel obtainRequestParcel() {
    final Parcel parcel = Parcel.obtain();
    parcel.writeInterfaceToken(descriptor);
    return parcel;
  }

  /**
   * Flag 0 makes the call wait for a reply. readException rethrows any exception the service wrote
   * into the reply. The finally block recycles the request even on failure, so a caller must not
   * touch the request parcel after this call.
   */
  protected final void transact(final int code, final Parcel request) throws RemoteException {
    final Parcel response = Parcel.obtain();
    try {
      binder.transact(code, request, response, 0);
      response.readException();
    } finally {
      request.recycle();
      response.recycle();
    }
  }
}
