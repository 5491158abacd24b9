/*
 * Adapts the SkuDetailsListener callback to a static PurchaseFlow method. The only state is the
 * PurchaseFlow passed to the constructor, so each response reaches that flow.
 */
package app.billing;

import app.billing.api.SkuDetailsListener;
import com.android.billingclient.api.BillingResult;

import java.util.List;

/**
 * Forwards the SKU details result and list unchanged to PurchaseFlow.forwardDetails.
 */
public final class OwnerResponseForwarderAlt implements SkuDetailsListener {
  public final PurchaseFlow owner;

  public OwnerResponseForwarderAlt(PurchaseFlow owner) {
    this.owner = owner;
  }

  @Override
  public final void onSkuDetailsResponse(
      BillingResult result, List skuDetails) {
    PurchaseFlow.forwardDetails(owner, result, skuDetails);
  }
}
