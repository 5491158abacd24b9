/*
 * Hands a purchase token, wrapped in ConsumeParams, to the billing client together with a
 * ConsumeResponseListener, and turns the later reply into a Report passed to finish. execute must
 * run first, because it creates the listener. When the reply arrives, the listener calls
 * handleConsumeResult, which calls the private processConsumeResult.
 */
package app.billing;

import android.content.Context;

import app.billing.api.ConsumeParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;

public final class ConsumePurchaseTask extends BillingRequest<b3.g_2> {
  private final String purchaseToken;

  public ConsumePurchaseTask(Context context, String purchaseToken) {
    // Creates a client from the context through BillingRequest.Companion. The other constructor
    // reuses a client the caller supplies.
    this(purchaseToken, (BillingClient) BillingRequest.Companion.createBillingClient(context));
  }

  public ConsumePurchaseTask(String purchaseToken, BillingClient billingClient) {
    super(billingClient);
    this.purchaseToken = purchaseToken;
  }

  @Override
  public void execute() {
    ConsumeParams params = ConsumeParams.newBuilder()
            .setPurchaseToken(purchaseToken)
            .build();

    e3.d_2.c(params, "newBuilder().setPurchase…en(purchaseToken).build()");
    ConsumePurchaseTask task = this;
    getBillingClient().b(params, new ConsumeResponseListener(task));
  }

  public static void handleConsumeResult(ConsumePurchaseTask task, BillingResult billingResult, String purchaseToken) {
    processConsumeResult(task, billingResult, purchaseToken);
  }

  private static final void processConsumeResult(ConsumePurchaseTask task, BillingResult billingResult, String purchaseToken) {
    e3.d_2.d(task, "this$0");
    e3.d_2.d(billingResult, "billingResult");
    // The token the callback returns plays no part in the report. Only the response code decides
    // it.
    e3.d_2.d(purchaseToken, "<anonymous parameter 1>");

    // Code 0 gives the success report, and any other code goes to fromResponseCode.
    task.finish(billingResult.getResponseCode() == 0
            ? Report.Companion.ofSuccess(b3.g_2.a)
            : Report.Companion.fromResponseCode(billingResult.getResponseCode()));
  }
}
