/*
 * A single-method callback that a caller implements to be handed the BillingResult of one
 * acknowledge.
 */
package app.billing.api;

import com.android.billingclient.api.BillingResult;

/**
 * Receives the result of one acknowledge call; the type the billing client's a() accepts.
 */
public interface AcknowledgeCallback {
  void onAcknowledgeResponse(BillingResult result);
}
