/*
 * Adapts ConsumeCallback to a ConsumePurchaseTask: the result and the callback's string go to
 * handleConsumeResult, which finishes the task based on the response code.
 */
package app.billing;

import app.billing.api.ConsumeCallback;
import com.android.billingclient.api.BillingResult;

public final class ConsumeResponseListener implements ConsumeCallback {
  public final ConsumePurchaseTask task;

  public ConsumeResponseListener(ConsumePurchaseTask task) {
    this.task = task;
  }

  @Override
  public final void onConsumeResponse(BillingResult result, String param) {
    ConsumePurchaseTask.handleConsumeResult(task, result, param);
  }
}
