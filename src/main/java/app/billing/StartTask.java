/*
 * Carries a request and its LatchCallback to the main thread, where awaitResult needs start to
 * run; run just calls start through forwardStart.
 */
package app.billing;

public final class StartTask implements Runnable {
    public final BillingRequest owner;
    public final LatchCallback listener;

    public StartTask(BillingRequest billingRequest, LatchCallback latchCallback) {
        this.owner = billingRequest;
        this.listener = latchCallback;
    }

    @Override
    public final void run() {
        BillingRequest.forwardStart(this.owner, this.listener);
    }
}
