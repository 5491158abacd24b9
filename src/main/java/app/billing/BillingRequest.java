/*
 * Runs one billing operation per instance through a fixed life cycle. start connects the billing
 * client with a state listener and arms a 3000 ms timeout on the main thread. When setup reports
 * 0, the subclass's execute does the work and ends by calling finish. finish accepts only the
 * first of the competing outcomes (subclass result, setup error, disconnect, timeout), cancels the
 * timeout, calls c() on the client when d() holds, and posts the report to the callback on the
 * main thread. awaitResult wraps the same flow for a caller on another thread that blocks until
 * the report arrives.
 */
package app.billing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import util.LogTag;
import util.ThreadChecks;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;

public abstract class BillingRequest<T> {
    public static final Companion Companion = new Companion(null);
    /**
     * Shared by every client built through Companion; its callback does nothing.
     */
    private static final k0.g_2 emptyListener =
        new EmptyPurchaseListener();
    private final com.android.billingclient.api.a_2 billingClient;
    private final b3.a_2 logger;
    private final Handler handler;
    private final Runnable timeoutRunnable;
    private final k0.c_2 billingStateListener;

    /**
     * Null until start runs; it serves only as the started flag.
     */
    private Long startTime;
    private ResultCallback<T> callback;
    /**
     * Written inside the synchronized block of finish, so at most one report is delivered.
     */
    private boolean finished;

    public BillingRequest(com.android.billingclient.api.a_2 billingClient) {
        this.billingClient = billingClient;
        final class LoggerProvider
            extends e3.e_2
            implements d3.a_2<LogTag> {
            LoggerProvider() {
                super(0);
            }

            @Override
            public final LogTag a() {
                return new LogTag(BillingRequest.this.getClass());
            }
        }
        this.logger = b3.b_2.a(new LoggerProvider());
        // Bound to the main looper, so the timeout, the result delivery and the start posted by
        // awaitResult all run on the main thread.
        this.handler = new Handler(Looper.getMainLooper());
        this.timeoutRunnable = new TimeoutTask(this);
        this.billingStateListener = new k0.c_2() {
            // Billing setup finished.
            @Override
            public void a(com.android.billingclient.api.d_2 result) {
                int code = result.a();
                if (code == 0) {
                    // The timeout can fire while setup is still pending, and a request that has
                    // already finished must not run its work.
                    if (!BillingRequest.this.isFinished()) {
                        BillingRequest.this.getLogger();
                        BillingRequest.this.execute();
                    } else {
                        BillingRequest.this.getLogger();
                    }
                } else {
                    BillingRequest.this.getLogger();
                    BillingRequest.this.finish(
                        Report.Companion.ofSetupError(code)
                    );
                }
            }

            // Billing service disconnected.
            @Override
            public void b() {
                BillingRequest.this.getLogger();
                // Passed raw through ofCode, without being encoded into the setup family.
                Report<T> ofCode = Report.Companion.ofCode(3);
                BillingRequest.this.finish(ofCode);
            }
        };
    }

    protected final com.android.billingclient.api.a_2 getBillingClient() {
        return this.billingClient;
    }

    protected final LogTag getLogger() {
        return (LogTag) this.logger.getValue();
    }

    private final boolean hasStarted() {
        return this.startTime != null;
    }

    /**
     * One-shot: a second call throws even after the first request has finished, so each request
     * object is used once.
     */
    public final void start(ResultCallback<T> callback) {
        this.getLogger();
        ThreadChecks.checkIsUIThread();
        if (!this.hasStarted()) {
            this.startTime = System.currentTimeMillis();
            this.callback = callback;
            // If nothing finishes the request within 3000 ms, TimeoutTask reports ofTimeout, which
            // is code 4.
            this.handler.postDelayed(this.timeoutRunnable, 3000);
            this.billingClient.i(this.billingStateListener);
        } else {
            throw new IllegalStateException("already started");
        }
    }

    // Starts the request on the main thread and blocks until its result arrives.
    public final Report<T> awaitResult() {
        try {
            this.getLogger();
            e3.f_2 reportRef = new e3.f_2<>();
            var latch = new CountDownLatch(1);
            var listener = new LatchCallback(
                reportRef, latch
            );
            // start has to run on the main thread, so it is posted there. The caller must
            // therefore be on another thread, or await below would block the very thread that has
            // to run start and deliver the result.
            new Handler(Looper.getMainLooper())
                .post(new StartTask(this, listener));
            latch.await();
            // Set by LatchCallback before it counts down, so the value is visible once await
            // returns.
            Object report = reportRef.b;
            Objects.requireNonNull(report);
            return (Report<T>) report;
        } catch (Throwable throwable) {
            // An InterruptedException from await and the NullPointerException above both leave as
            // unchecked throws.
            throw sneakyThrow(throwable);
        }
    }

    protected final boolean isFinished() {
        return this.finished;
    }

    /**
     * Called after setup reports 0 while the request is not yet finished. Implementations end by
     * calling finish; otherwise the timeout does.
     */
    public abstract void execute();

    // Delivers only the first result; later ones are dropped.
    protected final void finish(Report<T> result) {
        var deliver = false;
        // The check and the set happen under one lock, so two concurrent callers cannot both
        // deliver. Later calls still log but deliver nothing.
        synchronized (this) {
            if (!this.finished) {
                this.finished = true;
                deliver = true;
            }
        }
        this.getLogger();
        if (deliver) {
            this.handler.removeCallbacks(this.timeoutRunnable);
            var billingClient = this.billingClient;
            if (billingClient.d()) {
                billingClient.c();
            }
            // Posted rather than called, so the callback runs on the main thread after finish
            // returns.
            this.handler.post(new ResultTask(this, result));
        }
    }

    private static final void runStart(
        BillingRequest billingRequest,
        LatchCallback latchCallback
    ) {
        billingRequest.start(latchCallback);
    }

    public static final void forwardStart(
        BillingRequest billingRequest,
        LatchCallback latchCallback
    ) {
        runStart(
            billingRequest,
            latchCallback
        );
    }

    private static final void runTimeout(BillingRequest billingRequest) {
        billingRequest.getLogger();
        Report report = Report.Companion.ofTimeout();
        billingRequest.finish(report);
    }

    public static final void forwardTimeout(BillingRequest billingRequest) {
        runTimeout(billingRequest);
    }

    /**
     * Throws NullPointerException if start was given a null callback.
     */
    private static final void deliverResult(BillingRequest billingRequest, Report report) {
        ResultCallback localCallback = billingRequest.callback;
        Objects.requireNonNull(localCallback);
        localCallback.onResult(report);
    }

    public static final void forwardResult(BillingRequest billingRequest, Report report) {
        deliverResult(
            billingRequest,
            report
        );
    }

    /**
     * Receives whatever the shared empty listener gets and drops it.
     */
    private static final void ignoreResponse(
        com.android.billingclient.api.d_2 result,
        List purchases
    ) {
    }

    public static final void forwardResponse(
        com.android.billingclient.api.d_2 result,
        List purchases
    ) {
        ignoreResponse(
            result,
            purchases
        );
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        throw (E) thrown;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Each request gets its own client. The context goes to f and the shared empty listener to
         * c.
         */
        public final com.android.billingclient.api.a_2 createBillingClient(
            Context context
        ) {
            return com.android.billingclient.api.a_2
                .f(context)
                .c(this.getDefaultListener())
                .b()
                .a();
        }

        protected final k0.g_2 getDefaultListener() {
            return BillingRequest.getEmptyListener();
        }

        public Companion(e3.b_2 marker) {
            this();
        }
    }

    public static final k0.g_2 getEmptyListener() {
        return emptyListener;
    }
}
