package app.billing;

import app.billing.api.SkuDetailsListener;
import com.android.billingclient.api.BillingResult;

import java.util.List;

/**
 * Forwards the SKU details result and list unchanged to PurchaseManager.dispatchDetails.
 */
public final class OwnerResponseForwarderAlt implements SkuDetailsListener {
  public final PurchaseManager owner;

  public OwnerResponseForwarderAlt(PurchaseManager owner) {
    this.owner = owner;
  }

  @Override
  public final void onSkuDetailsResponse(
      BillingResult result, List skuDetails) {
    PurchaseManager.dispatchDetails(owner, result, skuDetails);
  }
}
