// Stand-in for com.android.billingclient.api.PurchasesResponseListener (shortened name k0.f_2).
package k0;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.d_2;

import java.util.List;

public interface f_2 {
    // onQueryPurchasesResponse
    void a(d_2 result, List<Purchase> purchases);
}
