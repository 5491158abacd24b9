// Stand-in for com.android.billingclient.api.BillingClientStateListener (shortened name k0.c_2).
package k0;

import com.android.billingclient.api.d_2;

public interface c_2 {
    // onBillingSetupFinished
    void a(d_2 result);

    // onBillingServiceDisconnected
    void b();
}
