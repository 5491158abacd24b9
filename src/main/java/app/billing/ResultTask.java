/*
 * finish posts this task to the main-thread handler, so the report reaches the request's callback
 * on that thread.
 */
package app.billing;

public final class ResultTask implements Runnable {
    public final BillingRequest owner;
    public final Report result;

    public ResultTask(BillingRequest billingRequest, Report report) {
        this.owner = billingRequest;
        this.result = report;
    }

    @Override
    public final void run() {
        BillingRequest.forwardResult(this.owner, this.result);
    }
}
