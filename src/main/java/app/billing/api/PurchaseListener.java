/*
 * Lets implementers receive purchase updates as a BillingResult through onPurchasesUpdated, while
 * the client keeps calling the inherited a method.
 */
package app.billing.api;

import com.android.billingclient.api.BillingResult;

import java.util.List;

/**
 * Receives purchase updates as a BillingResult with the purchases list. It is a k0.g_2, so it can
 * be registered with the client's builder; the client's a() call is handed on to
 * onPurchasesUpdated (every result the client gives is a BillingResult).
 */
public interface PurchaseListener extends k0.g_2 {
  void onPurchasesUpdated(BillingResult result, List purchases);

  @Override
  default void a(com.android.billingclient.api.d_2 result, List purchases) {
    // The cast throws ClassCastException if the result passed in is not a BillingResult; the
    // purchases list is handed on as it came.
    onPurchasesUpdated((BillingResult) result, purchases);
  }
}
