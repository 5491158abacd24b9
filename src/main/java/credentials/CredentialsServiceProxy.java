/*
 * Client-side proxy that ties CredentialsService to a remote binder, passing the interface
 * descriptor to AbstractProxy.
 */
package credentials;

import android.os.IBinder;

/**
 * CredentialsService on a binder in another process.
 */
final class CredentialsServiceProxy extends AbstractProxy implements CredentialsService {

  CredentialsServiceProxy(IBinder binder) {
    super(binder, "com.google.android.gms.auth.api.credentials.internal.ICredentialsService");
  }
}
