/*
 * Defines the one-method callback a consume call reports back to, pairing the call's outcome with
 * the token it acted on.
 */
package app.billing.api;

import com.android.billingclient.api.BillingResult;

/**
 * Receives the result of one consume call with the consumed purchase token; the type the billing
 * client's b() accepts.
 */
public interface ConsumeCallback {
  void onConsumeResponse(BillingResult result, String purchaseToken);
}
