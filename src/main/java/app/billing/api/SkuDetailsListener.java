/*
 * Callback that receives a BillingResult and the SkuDetails list; OwnerResponseForwarderAlt
 * implements it for PurchaseFlow.
 */
package app.billing.api;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;

import java.util.List;

public interface SkuDetailsListener {
  void onSkuDetailsResponse(BillingResult result,
      List<SkuDetails> details);
}
