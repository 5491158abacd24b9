package credentials;

import android.os.IInterface;

/**
 * The credentials service interface (descriptor
 * com.google.android.gms.auth.api.credentials.internal.ICredentialsService). It declares no calls
 * yet.
 */
public interface CredentialsService extends IInterface {
}
