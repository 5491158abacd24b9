/*
 * Adapts AcknowledgeCallback to the task that created it: each response goes with that task to
 * AcknowledgePurchaseTask.handleAcknowledgeResult, which finishes the task.
 */
package app.billing;

import app.billing.api.AcknowledgeCallback;
import com.android.billingclient.api.BillingResult;

public final class AcknowledgeResponseListener implements AcknowledgeCallback {
  public final AcknowledgePurchaseTask task;

  public AcknowledgeResponseListener(AcknowledgePurchaseTask task) {
    this.task = task;
  }

  @Override
  public final void onAcknowledgeResponse(BillingResult result) {
    AcknowledgePurchaseTask.handleAcknowledgeResult(task, result);
  }
}
