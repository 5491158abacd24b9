// Stand-in for com.google.android.gms.common.internal.GmsClient (shortened name v0.f_2): a client
// of one play-services service, which a subclass names by descriptor (I), start action (J), extra
// start arguments (B) and minimum play-services version (k), and whose binder it wraps (w). There is
// no play-services app here, so nothing binds it.
package v0;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public abstract class f_2 {

    protected f_2(Context context, Looper looper, int apiId, c_2 settings, com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks callbacks,
            com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener failedListener) {
    }

    /**
     * getGetServiceRequestExtraArgs.
     */
    protected abstract Bundle B();

    /**
     * getServiceDescriptor.
     */
    protected abstract String I();

    /**
     * getStartServiceAction.
     */
    protected abstract String J();

    /**
     * getMinApkVersion.
     */
    public abstract int k();

    /**
     * createServiceInterface.
     */
    protected abstract IInterface w(IBinder binder);
}
