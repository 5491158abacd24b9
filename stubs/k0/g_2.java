// Stand-in for com.android.billingclient.api.PurchasesUpdatedListener (shortened name k0.g_2).
package k0;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.d_2;

import java.util.List;

public interface g_2 {
    // onPurchasesUpdated; purchases is null when the result is not OK.
    void a(d_2 result, List<Purchase> purchases);
}
