package app.billing;

import app.billing.api.PurchaseListener;
import com.android.billingclient.api.BillingResult;

import java.util.List;

/**
 * Forwards the purchase result and list unchanged to PurchaseManager.dispatchPurchases.
 */
public final class OwnerResponseForwarder implements PurchaseListener {
  public final PurchaseManager owner;

  public OwnerResponseForwarder(PurchaseManager owner) {
    this.owner = owner;
  }

  @Override
  public final void onPurchasesUpdated(BillingResult result, List purchases) {
    PurchaseManager.dispatchPurchases(owner, result, purchases);
  }
}
