/*
 * Connects to the credentials service through the GmsClient base class. It supplies the bind
 * action, the service descriptor, a minimum APK version and extra request arguments built from the
 * credentials options. Once the framework hands back the bound binder, createServiceInterface
 * turns it into either the in-process service object or a proxy that marshals each call across
 * processes.
 */
package credentials;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;

public final class CredentialsClient extends GmsClient {
  private final Auth.AuthCredentialsOptions options;

  public CredentialsClient(
      final Context context,
      final Looper looper,
      final ClientSettings settings,
      final Auth.AuthCredentialsOptions options,
      final GoogleApiClient.ConnectionCallbacks callbacks,
      final GoogleApiClient.OnConnectionFailedListener failedListener) {
    super(context, looper, 68, settings, callbacks, failedListener);
    this.options = options;
  }

  @Override
  protected final Bundle getGetServiceRequestExtraArgs() {
    // With no options the request still carries an empty Bundle rather than null.
    return this.options == null ? new Bundle() : this.options.toBundle();
  }

  @Override
  protected final String getServiceDescriptor() {
    // Must match the string queried in createServiceInterface and the descriptor the service side
    // attaches.
    return "com.google.android.gms.auth.api.credentials.internal.ICredentialsService";
  }

  @Override
  protected final String getStartServiceAction() {
    return "com.google.android.gms.auth.api.credentials.service.START";
  }

  @Override
  public final int getMinApkVersion() {
    return 12800000;
  }

  @Override
  protected final IInterface createServiceInterface(IBinder binder) {
    if (binder == null) {
      return null;
    }
    // queryLocalInterface returns an object only when the binder lives in this process and was
    // attached under this descriptor. Otherwise the result is null, which fails the instanceof
    // test and leads to the proxy.
    final IInterface localInterface =
        binder.queryLocalInterface("com.google.android.gms.auth.api.credentials.internal.ICredentialsService");
    if (localInterface instanceof CredentialsService) {
      return localInterface;
    }
    return new CredentialsServiceProxy(binder);
  }
}
