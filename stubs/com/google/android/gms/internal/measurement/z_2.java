// Stand-in for the play-services binder stub base (shortened name z_2): checks the interface token
// of each call and hands it to b; the system's own codes above 0xFFFFFF go to Binder.
package com.google.android.gms.internal.measurement;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class z_2 extends Binder implements IInterface {

    protected z_2(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    /**
     * Handles one call; false for an unknown code.
     */
    protected abstract boolean b(int code, Parcel data, Parcel reply, int flags) throws RemoteException;

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code > 0xFFFFFF) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(getInterfaceDescriptor());
        return b(code, data, reply, flags);
    }
}
