/*
 * Implements k0.f_2 for one AllPurchasesQuery, passing each result and purchase list unchanged to
 * that query's forwardPurchases.
 */
package app.billing;

import java.util.List;

public final class PurchasesCallback implements k0.f_2 {
    public final AllPurchasesQuery owner;

    public PurchasesCallback(AllPurchasesQuery allPurchasesQuery) {
        this.owner = allPurchasesQuery;
    }

    @Override
    public final void a(
        com.android.billingclient.api.d_2 result,
        List purchases
    ) {
        AllPurchasesQuery.forwardPurchases(this.owner, result, purchases);
    }
}
