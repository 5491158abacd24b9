/*
 * Adapts the billing PurchaseListener callback to a static PurchaseFlow method. It keeps no state
 * but the PurchaseFlow given to its constructor, so each update reaches that one owner.
 */
package app.billing;

import app.billing.api.PurchaseListener;
import com.android.billingclient.api.BillingResult;

import java.util.List;

/**
 * Forwards the purchase result and list unchanged to PurchaseFlow.forwardPurchases.
 */
public final class OwnerResponseForwarder implements PurchaseListener {
  public final PurchaseFlow owner;

  public OwnerResponseForwarder(PurchaseFlow owner) {
    this.owner = owner;
  }

  @Override
  public final void onPurchasesUpdated(BillingResult result, List purchases) {
    PurchaseFlow.forwardPurchases(owner, result, purchases);
  }
}
