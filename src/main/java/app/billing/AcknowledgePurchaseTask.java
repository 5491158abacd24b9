/*
 * Hands a purchase token, wrapped in AcknowledgeParams, to the billing client together with an
 * AcknowledgeResponseListener, and turns the later reply into a Report passed to finish. execute
 * must run first, because it creates the listener. When the reply arrives, the listener calls
 * handleAcknowledgeResult, which calls the private processAcknowledgeResult.
 */
package app.billing;

import android.content.Context;

import app.billing.api.AcknowledgeParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;

public final class AcknowledgePurchaseTask extends BillingRequest<b3.g_2> {
  private final String purchaseToken;

  public AcknowledgePurchaseTask(Context context, String purchaseToken) {
    // Builds its own client from the context through BillingRequest.Companion. The second
    // constructor takes an existing client instead.
    this(purchaseToken, (BillingClient) BillingRequest.Companion.createBillingClient(context));
  }

  public AcknowledgePurchaseTask(String purchaseToken,
      BillingClient billingClient) {
    super(billingClient);
    this.purchaseToken = purchaseToken;
  }

  @Override
  public void execute() {
    AcknowledgeParams params = AcknowledgeParams.newBuilder()
        .setPurchaseToken(purchaseToken)
        .build();

    e3.d_2.c(params, "newBuilder().setPurchase…en(purchaseToken).build()");
    AcknowledgePurchaseTask task = this;
    getBillingClient().a(params, new AcknowledgeResponseListener(task));
  }

  public static void handleAcknowledgeResult(AcknowledgePurchaseTask task,
      BillingResult billingResult) {
    processAcknowledgeResult(task, billingResult);
  }

  private static final void processAcknowledgeResult(AcknowledgePurchaseTask task,
      BillingResult billingResult) {
    e3.d_2.d(task, "this$0");
    e3.d_2.d(billingResult, "billingResult");
    // Response code 0 gives the success report. Any other code, say 7, is passed as is to
    // fromResponseCode.
    task.finish(billingResult.getResponseCode() == 0 ? Report.Companion.ofSuccess(b3.g_2.a)
        : Report.Companion.fromResponseCode(billingResult.getResponseCode()));
  }
}
