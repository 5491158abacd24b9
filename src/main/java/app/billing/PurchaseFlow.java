/*
 * Drives a single in-app purchase through the billing client. The flow connects, queries the
 * details of one SKU, waits for the caller to pass an Activity, launches the purchase and reports
 * exactly one result. All progress is kept in state under this object's monitor, and setState
 * changes it and brings the client's connection in line, so reaching Finished also disconnects.
 * Each handler decides on a report while holding the lock and calls finish after releasing it. The
 * caller calls startConnection, waits for onDetailsReady, then calls launchPurchase.
 */
package app.billing;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import util.LogTag;
import util.ThreadChecks;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * Runs one purchase of one SKU through the State values in declaration order. Every failure path
 * jumps straight to Finished, and after that finish ignores further reports.
 */
public final class PurchaseFlow {
    public static final Companion Companion = new Companion(null);
    private final SkuId skuId;
    /**
     * Receives onDetailsReady and onResult, both always on the main thread.
     */
    private final Listener listener;
    private final LogTag logger;
    private final com.android.billingclient.api.a_2 billingClient;
    /**
     * Bound to the main looper. It runs the timeout and carries listener calls over to the UI
     * thread.
     */
    private final Handler handler;
    private final k0.c_2 billingStateListener;
    private final k0.g_2 purchasesListener;

    /**
     * Read and written under this object's monitor. It stays NotLaunched until startConnection.
     */
    private State state;
    /**
     * A single Runnable instance, so removeCallbacks in launchPurchase cancels exactly the post
     * made in startConnection.
     */
    private final Runnable timeoutRunnable;
    /**
     * Set by handleDetails to the details that matched this SKU, or to null when none matched.
     */
    private SkuDetails selectedDetails;

    public interface Listener {
        /**
         * finish calls this at most once per flow, and always on the main thread.
         */
        void onResult(Report<PurchaseRecord> report);
        /**
         * Signals that launchPurchase may now be called.
         */
        void onDetailsReady();
    }

    /**
     * setState hands each new state to syncConnection, so this flag decides which client call is
     * made on every transition. Entering Finished takes the inactive branch.
     */
    private enum State {
        NotLaunched(false),
        ConnectionStarted(true),
        DetailsRequested(true),
        WaitForActivity(true),
        PurchaseLaunched(true),
        Finished(false);

        // Whether the billing client should be connected in this state.
        private final boolean active;

        State(boolean active) {
            this.active = active;
        }

        public final boolean isActive() {
            return active;
        }
    }

    /**
     * Must be built on the UI thread. Client callbacks may arrive on other threads, so listener
     * calls are posted to the main-looper handler when needed. Nothing connects until
     * startConnection.
     */
    public PurchaseFlow(Context context, SkuId skuId, Listener listener) {
        ThreadChecks.checkIsUIThread();
        this.skuId = skuId;
        this.listener = listener;
        this.logger = new LogTag(PurchaseFlow.class);
        this.handler = new Handler(Looper.getMainLooper());
        this.state = State.NotLaunched;
        this.timeoutRunnable = new OwnerRunnable(this);

        this.billingStateListener = new k0.c_2() {
            // Billing setup finished.
            @Override
            public void a(com.android.billingclient.api.d_2 result) {
                PurchaseFlow.this.onSetupFinished(result);
            }

            // Billing service disconnected.
            @Override
            public void b() {
                // Reapplies the current state: while it is active the connection is started again,
                // otherwise nothing is reconnected.
                PurchaseFlow.this.refreshConnection();
            }
        };

        this.purchasesListener = new OwnerResponseForwarder(this);

        // The client is created here but not connected. The first active state set through
        // setState starts the connection.
        this.billingClient = com.android.billingclient.api.a_2
            .f(context)
            .c(this.purchasesListener)
            .b()
            .a();
    }

    /**
     * These public static bridges call straight through to the private run methods, which reach a
     * handler or the listener.
     */
    public static void forwardPurchases(PurchaseFlow manager, com.android.billingclient.api.d_2 result, List purchases) {
        runPurchases(manager, result, purchases);
    }

    public static void forwardResult(PurchaseFlow manager, Report report) {
        runResult(manager, report);
    }

    public static void forwardDetails(PurchaseFlow manager, com.android.billingclient.api.d_2 result, List details) {
        runDetails(manager, result, details);
    }

    public static void forwardTimeout(PurchaseFlow manager) {
        runTimeout(manager);
    }

    public static void forwardDetailsReady(PurchaseFlow manager) {
        runDetailsReady(manager);
    }

    // Connects or disconnects the client so that it matches the given state; returns whether anything changed.
    private final boolean syncConnection(State state) {
        // When the client's d() already matches what the state wants, no client call is made, so
        // repeating a state does nothing further.
        var require = false;
        if (this.billingClient.d() != state.isActive()) {
            require = true;
        }
        if (require) {
            if (state.isActive()) {
                // Starting the connection passes billingStateListener, whose callbacks lead back
                // to onSetupFinished and refreshConnection.
                this.billingClient.i(this.billingStateListener);
            } else {
                this.billingClient.c();
            }
        }
        return require;
    }

    private final void onSetupFinished(com.android.billingclient.api.d_2 result) {
        Report<PurchaseRecord> finalReport = null;
        var query = false;
        // Decide under the lock and act after it, so queryDetails and finish, which may call the
        // listener, never run while this monitor is held.
        synchronized (this) {
            // Code 0 takes the success branch; any other value becomes a setup-error report.
            var code = result.a();
            if (code == 0) {
                this.syncConnection(this.state);
                // Only these two states go on to a details query. A setup result that arrives
                // after a timeout or after details were found changes nothing. A reconnect during
                // DetailsRequested queries again.
                if (this.state == State.ConnectionStarted || this.state == State.DetailsRequested) {
                    query = true;
                    this.setState(State.DetailsRequested);
                }
            } else {
                // A setup failure finishes the flow whatever its current state. finish drops the
                // report if the flow has already ended.
                finalReport = Report.Companion.ofSetupError(code);
            }
        }
        if (query) {
            this.queryDetails();
        }
        if (finalReport != null) {
            this.finish(finalReport);
        }
    }

    private final void refreshConnection() {
        synchronized (this) {
            this.syncConnection(this.state);
        }
    }

    /**
     * Code 1 becomes a cancellation and any other non-zero code a details-family error. With code
     * 0, the first purchase listing this SKU wins. If the list is null or has no match, nothing is
     * reported, and because launchPurchase already removed the timeout, the flow keeps waiting for
     * a later update.
     */
    private final void handlePurchases(com.android.billingclient.api.d_2 result, List<Purchase> purchases) {
        Report<PurchaseRecord> finalReport = null;
        synchronized (this) {
            // Example: code 1 gives ofCancelled, and code 7 gives ofDetailsError(7).
            var code = result.a();
            if (code != 0) {
                if (code != 1) {
                    finalReport = Report.Companion.ofDetailsError(code);
                } else {
                    finalReport = Report.Companion.ofCancelled();
                }
            } else {
                Purchase purchase = null;
                if (purchases != null) {
                    Iterator<Purchase> iterator = purchases.iterator();
                    while(iterator.hasNext()) {
                        Object local1 = iterator.next();
                        var p = (Purchase) local1;
                        // A purchase matches when its e() contains this flow's SKU string, so a
                        // purchase that lists several SKUs can still match.
                        if (p.e().contains(this.skuId.getSku())) {
                            purchase = (Purchase) local1;
                            break;
                        }
                    }
                }
                if (purchase != null) {
                    // The timestamp is the local clock when this update is handled.
                    var record = new PurchaseRecord(
                        this.skuId.getType(),
                        purchase.b(),
                        purchase.d(),
                        System.currentTimeMillis()
                    );
                    // No state check is made here. finish is what drops a report that arrives
                    // after the flow has ended.
                    finalReport = Report.Companion.ofSuccess(record);
                }
            }
        }
        if (finalReport != null) {
            this.finish(finalReport);
        }
    }

    /**
     * Ignored unless details were requested, so late or repeated replies after a timeout or a
     * failure do nothing. A non-zero code becomes a purchase-family error. With code 0 a null list
     * throws. An answer without this SKU ends with code 2.
     */
    private final void handleDetails(com.android.billingclient.api.d_2 result, List<SkuDetails> details) {
        Report<PurchaseRecord> finalReport = null;
        var call = false;
        synchronized (this) {
            if (this.state == State.DetailsRequested) {
                var code = result.a();
                if (code != 0) {
                    finalReport = Report.Companion.ofPurchaseError(code);
                } else {
                    Objects.requireNonNull(details);
                    Iterator<SkuDetails> iterator = details.iterator();
                    SkuDetails skuDetails = null;
                    while (iterator.hasNext()) {
                        SkuDetails candidate = iterator.next();
                        // The match uses Objects.equals, so a null b() simply fails to match.
                        if (Objects.equals(candidate.b(), this.skuId.getSku())) {
                            skuDetails = candidate;
                            break;
                        }
                    }
                    // Kept for launchPurchase, which requires it to be non-null.
                    this.selectedDetails = skuDetails;

                    if (this.selectedDetails != null) {
                        // WaitForActivity is still an active state, so the client stays connected
                        // and the timeout keeps running until launchPurchase.
                        this.setState(State.WaitForActivity);
                        call = true;
                    } else {
                        finalReport = Report.Companion.ofCode(2);
                    }
                }
            }
        }
        if (call) {
            // onDetailsReady always runs on the main thread: directly if already there, otherwise
            // posted.
            if (ThreadChecks.isUIThread()) {
                this.listener.onDetailsReady();
            } else {
                this.handler.post(new OwnerRunnableAlt(this));
            }
        }
        if (finalReport != null) {
            this.finish(finalReport);
        }
    }

    private static final void runDetailsReady(PurchaseFlow manager) {
        manager.listener.onDetailsReady();
    }

    private static final void runPurchases(PurchaseFlow manager, com.android.billingclient.api.d_2 result, List purchases) {
        manager.handlePurchases(result, purchases);
    }

    /**
     * Called outside the lock, only when onSetupFinished has just moved to DetailsRequested. It
     * asks for this one SKU of this type.
     */
    private final void queryDetails() {
        com.android.billingclient.api.e_2 params =
            com.android.billingclient.api.e_2.c()
                .c(this.skuId.getType())
                .b(c3.e_2.a(this.skuId.getSku()))
                .a();
        // A forwarder bound to this flow is passed as the reply callback. handleDetails checks the
        // state again on arrival, because the reply may come after a timeout.
        this.billingClient.h(params, new OwnerResponseForwarderAlt(this));
    }

    private static final void runDetails(PurchaseFlow manager, com.android.billingclient.api.d_2 result, List details) {
        manager.handleDetails(result, details);
    }

    /**
     * Only the first call gets past the Finished check; later reports are dropped. Failures log
     * the state they happened in before it is overwritten. The listener always runs on the main
     * thread.
     */
    private final void finish(Report<PurchaseRecord> report) {
        synchronized (this) {
            if (this.state == State.Finished) {
                return;
            }
            if (!report.isSuccess()) {
                StateLogger.log(this.state);
            }
            this.setState(State.Finished);
        }
        if (ThreadChecks.isUIThread()) {
            this.listener.onResult(report);
        } else {
            this.handler.post(new OwnerResultRunnable(this, report));
        }
    }

    private static final void runResult(PurchaseFlow manager, Report report) {
        manager.listener.onResult(report);
    }

    /**
     * Every state change also brings the connection in line. Callers reach this both inside and
     * outside synchronized(this).
     */
    private final void setState(State state) {
        // Only the assignment is locked. syncConnection runs afterwards, so when the caller does
        // not hold the lock, the client call happens outside it.
        synchronized (this) {
            this.state = state;
        }
        this.syncConnection(state);
    }

    private static final void runTimeout(PurchaseFlow manager) {
        // A timeout goes through the same finish path. It is dropped if the flow has already
        // ended; otherwise it moves to Finished and so disconnects the client.
        manager.finish(Report.Companion.ofTimeout());
    }

    /**
     * Allowed once. A second call throws the checked "already started" Exception through
     * sneakyThrow, without a throws clause.
     */
    public final void startConnection() {
        try {
            synchronized (this) {
                // Every state except NotLaunched rejects the call, Finished included, so each flow
                // object can be used only once.
                if (this.state != State.NotLaunched) {
                    throw new Exception("already started");
                } else {
                    this.setState(State.ConnectionStarted);
                    // The 10000 ms (10 s) limit covers connecting, the details query and the wait
                    // for launchPurchase. Only launchPurchase cancels it; otherwise it ends the
                    // flow with a timeout report.
                    this.handler.postDelayed(this.timeoutRunnable, 10000);
                }
            }
        } catch (Throwable throwable) {
            // Catching Throwable also passes on any runtime error from setState, unchanged.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Does nothing unless details are ready. Once it runs, the timeout is gone for good.
     */
    public final void launchPurchase(Activity activity) {
        Report<PurchaseRecord> finalReport = null;
        launch:
        synchronized (this) {
            if (this.state == State.WaitForActivity) {
                // The timeout is removed before the connection check, so even the failure paths
                // below finish without a pending timeout.
                this.handler.removeCallbacks(this.timeoutRunnable);
                // When d() is false, the flow ends with code 3 and the purchase is not launched.
                if (!this.billingClient.d()) {
                    finalReport = Report.Companion.ofCode(3);
                    // break launch leaves the synchronized block, so finish runs after the lock is
                    // released.
                    break launch;
                }
                var params = com.android.billingclient.api.c_2
                    .b()
                    .b(Objects.requireNonNull(this.selectedDetails))
                    .a();
                var code = this.billingClient.e(activity, params).a();
                // A zero launch code means the outcome comes later through purchasesListener into
                // handlePurchases. A non-zero code ends the flow at once with a details-family
                // error.
                if (code == 0) {
                    this.setState(State.PurchaseLaunched);
                } else {
                    finalReport = Report.Companion.ofDetailsError(code);
                }
            }
        }
        if (finalReport != null) {
            this.finish(finalReport);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        // The unchecked cast lets the compiler infer E as an unchecked type at the call site, so
        // no throws clause is needed. The RuntimeException return type only lets callers write
        // throw in front of the call.
        throw (E) thrown;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Ignores its argument and delegates to the private constructor.
         */
        public Companion(e3.b_2 marker) {
            this();
        }
    }
}
