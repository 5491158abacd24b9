/*
 * Discards every update it receives by forwarding it to BillingRequest.forwardResponse, whose body
 * is empty.
 */
package app.billing;

import java.util.List;

public final class EmptyPurchaseListener implements k0.g_2 {
    @Override
    public final void a(
        com.android.billingclient.api.d_2 result,
        List purchases
    ) {
        BillingRequest.forwardResponse(
            result,
            purchases
        );
    }
}
