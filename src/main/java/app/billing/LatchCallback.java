/*
 * Hands a report from the main thread to the thread blocked in BillingRequest.awaitResult: it
 * stores the report in the shared reference, then releases the latch.
 */
package app.billing;

import java.util.concurrent.CountDownLatch;

public final class LatchCallback implements ResultCallback {
    final e3.f_2 ref;
    final CountDownLatch latch;

    LatchCallback(
        e3.f_2 objectRef,
        CountDownLatch countDownLatch
    ) {
        this.ref = objectRef;
        this.latch = countDownLatch;
    }

    @Override
    public void onResult(Report report) {
        // This write must come before countDown, which makes it visible to the waiting thread.
        this.ref.b = report;
        var latch = this.latch;
        latch.countDown();
    }
}
