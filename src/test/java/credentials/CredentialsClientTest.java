/*
 * Checks the fixed names CredentialsClient reports: its service descriptor, its start action and
 * an empty set of extra request args. It also checks how createServiceInterface turns a binder
 * into the service interface. A remote Binder is wrapped in a CredentialsServiceProxy that hands
 * back the same binder. An object that already implements CredentialsService is returned as is,
 * and null gives null.
 */
package credentials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CredentialsClientTest {
    private static final String DESCRIPTOR = "com.google.android.gms.auth.api.credentials.internal.ICredentialsService";

    /**
     * A local object built with DESCRIPTOR that also implements CredentialsService, so
     * createServiceInterface is expected to return it itself rather than a proxy.
     */
    static class LocalService extends ServiceStub implements CredentialsService {
        LocalService() {
            super(DESCRIPTOR);
        }
    }

    @Test
    public void namesItsServiceAndWrapsARemoteBinderInAProxy() {
        // The remaining four arguments are null; the test uses the client only for its fixed names
        // and for createServiceInterface.
        CredentialsClient client = new CredentialsClient(RuntimeEnvironment.getApplication(),
                Looper.getMainLooper(), null, null, null, null);
        assertEquals(DESCRIPTOR, client.getServiceDescriptor());
        assertEquals("com.google.android.gms.auth.api.credentials.service.START", client.getStartServiceAction());
        assertTrue(client.getGetServiceRequestExtraArgs().isEmpty());

        // A bare Binder has no local interface attached, so it counts as remote and must come back
        // wrapped.
        IBinder remote = new Binder();
        IInterface proxy = client.createServiceInterface(remote);
        assertTrue(proxy instanceof CredentialsServiceProxy);
        assertSame(remote, proxy.asBinder());

        LocalService local = new LocalService();
        assertSame(local, client.createServiceInterface(local));
        assertNull(client.createServiceInterface(null));
    }
}
