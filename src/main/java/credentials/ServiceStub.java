/*
 * Base class for binder service stubs. The constructor registers the object as its own local
 * interface under the descriptor. onTransact checks the interface token on call codes before
 * handing them to handleTransaction, which subclasses supply.
 */
package credentials;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Base class for binder stubs. */
public class ServiceStub extends Binder implements IInterface {
  protected ServiceStub(final String descriptor) {
    attachInterface(this, descriptor);
  }

  @Override
  public IBinder asBinder() {
    return this;
  }

  protected boolean handleTransaction(
      final int requestCode, final Parcel request, final Parcel response, final int flags) {
    throw null;
  }

  @Override
  public boolean onTransact(
      final int requestCode, final Parcel request, final Parcel response, final int flags)
      throws RemoteException {
    boolean handled = false;
    if (requestCode <= IBinder.LAST_CALL_TRANSACTION) {
      // enforceInterface throws SecurityException when the token that the proxy's
      // obtainRequestParcel wrote does not match this stub's descriptor.
      request.enforceInterface(getInterfaceDescriptor());
    } else {
      handled = super.onTransact(requestCode, request, response, flags);
    }
    // A framework code above LAST_CALL_TRANSACTION that Binder.onTransact leaves unhandled still
    // falls through to handleTransaction.
    return handled || handleTransaction(requestCode, request, response, flags);
  }
}
