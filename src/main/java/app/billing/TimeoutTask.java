/*
 * start arms this task for 3000 ms. When it runs, it finishes the request with a timeout report,
 * which finish ignores if the request is already done.
 */
package app.billing;

public final class TimeoutTask implements Runnable {
    public final BillingRequest owner;

    public TimeoutTask(BillingRequest billingRequest) {
        this.owner = billingRequest;
    }

    @Override
    public final void run() {
        BillingRequest.forwardTimeout(this.owner);
    }
}
