// Stand-in for com.google.android.gms.common.internal.GmsClient: a client of one play-services
// service, which a subclass names by descriptor, start action, extra start arguments and minimum
// play-services version, and whose binder it wraps. There is no play-services app here, so nothing
// binds it.
package com.google.android.gms.common.internal;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

public abstract class GmsClient {

    protected GmsClient(Context context, Looper looper, int apiId, ClientSettings settings,
            GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener failedListener) {
    }

    protected abstract Bundle getGetServiceRequestExtraArgs();

    protected abstract String getServiceDescriptor();

    protected abstract String getStartServiceAction();

    public abstract int getMinApkVersion();

    protected abstract IInterface createServiceInterface(IBinder binder);
}
