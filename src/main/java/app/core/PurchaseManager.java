/*
 * Handles in-app purchase of the lifetime_subscription product. launchPurchase stores a listener
 * and an activity provider and starts a PurchaseFlow; billingCallback opens the purchase screen
 * when details are ready and passes the outcome to deliverResult. Successful purchases reach
 * listeners as a JSON string that wraps the purchase JSON and its signature. checkPurchase, which
 * runs asynchronously, and syncPurchaseState, which blocks, query existing purchases.
 * verifyPurchase parses a wrapped string back and runs ConsumePurchaseTask on its token. A
 * non-null purchaseListener marks a launch in progress; deliverResult clears it.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.UserInfoStore;
import app.billing.AcknowledgePurchaseTask;
import app.billing.AllPurchasesQuery;
import app.billing.ConsumePurchaseTask;
import app.billing.PurchaseFlow;
import app.billing.PurchaseRecord;
import app.billing.Report;
import app.billing.ResultCallback;
import app.billing.SkuId;
import com.sollenia.batmon.ui.settings.DebugToolsHelper;

public final class PurchaseManager {
    public static final Companion companion = new Companion();
    /**
     * Set by each launchPurchase and read when product details are ready.
     */
    private ActivityProvider activityProvider;
    private PurchaseListener purchaseListener;
    /**
     * The PurchaseFlow from the latest launchPurchase.
     */
    private PurchaseFlow billingClient;
    private final Context context;
    /**
     * launchPurchase always requests this product, whatever productIdFor returns.
     */
    private static final SkuId lifetimeProduct = new SkuId("inapp", "lifetime_subscription");

    private final PurchaseFlow.Listener billingCallback;

    // Required interface for return of purchase data.
    public interface PurchaseListener {
        void onPurchaseData(String purchaseData);
        void onPurchaseError(int errorCode);
    }

    public interface ActivityProvider {
        Activity getActivity();
    }

    public PurchaseManager(Context context) {
        this.context = context;
        this.billingCallback = new PurchaseFlow.Listener() {
            @Override
            public void onResult(Report<PurchaseRecord> result) {
                PurchaseManager.this.deliverResult(result);
            }

            @Override
            public void onDetailsReady() {
                // Shows the purchase screen on the Activity the provider returns at this moment.
                PurchaseFlow client = PurchaseManager.this.billingClient;
                ActivityProvider provider = PurchaseManager.this.activityProvider;
                client.launchPurchase(provider.getActivity());
            }
        };
    }

    /**
     * Produces {"data": data, "signature": signature} with data kept as a string, so
     * parsePurchaseData has to parse it a second time. A JSONException is rethrown unchecked.
     */
    private final String buildSignedPayload(String data, String signature) {
        JSONObject payload = new JSONObject();
        try {
            payload.put("data", data);
            payload.put("signature", signature);
        } catch (JSONException e) {
            throw sneakyThrow(new Exception(e));
        }

        return payload.toString();
    }

    public static final String productIdFor(Context context) {
        return companion.getProductId(context);
    }

    /**
     * On success only the first purchase is used; a null or empty list gives a success with a null
     * payload. On failure the error code is copied.
     */
    private final Report<PurchaseRecord> toPurchaseResult(Report<List<PurchaseRecord>> result) {
        Report<PurchaseRecord> purchaseResult;

        if (result.isSuccess()) {
            List<PurchaseRecord> purchases = result.getPayload();
            purchaseResult = Report.Companion.ofSuccess(purchases != null && !purchases.isEmpty() ? purchases.get(0) : null);
        } else {
            Integer errorCode = result.getErrorCode();
            purchaseResult = Report.Companion.ofCode(errorCode);
        }

        return purchaseResult;
    }

    /**
     * Success sends the wrapped payload, pending sends null data, and anything else sends the
     * error code. The listener is cleared afterwards so the next launchPurchase is allowed.
     */
    private final void deliverResult(Report<PurchaseRecord> result) {
        if (result.isSuccess()) {
            // Purchase successful.
            PurchaseRecord purchaseData = result.getPayload();

            String data = purchaseData.getOriginalJson();
            String signature = purchaseData.getSignature();

            this.purchaseListener.onPurchaseData(this.buildSignedPayload(data, signature));
        } else if (result.isPending()) {
            // Purchase pending.
            this.purchaseListener.onPurchaseData(null);
        } else {
            // Purchase failed.
            PurchaseListener listener = this.purchaseListener;
            Integer errorCode = result.getErrorCode();

            listener.onPurchaseError(errorCode);
        }

        this.purchaseListener = null;
    }

    private final void queryPurchaseAsync(d3.b_2<? super Report<PurchaseRecord>, b3.g_2> callback) {
        (new AllPurchasesQuery(this.context)).start(new PurchasesQueryCallback(callback, this));
    }

    /**
     * Blocks the calling thread until the query finishes.
     */
    private final Report<PurchaseRecord> queryPurchase() {
        return toPurchaseResult((Report) (new AllPurchasesQuery(this.context)).awaitResult());
    }

    /**
     * Blocks until the acknowledge task finishes; its outcome is discarded.
     */
    public final void consume(String purchaseToken) {
        (new AcknowledgePurchaseTask(this.context, purchaseToken)).awaitResult().isSuccess();
    }

    public final void verifyPurchase(String purchaseData, PurchaseListener listener) {
        // For null or empty data only a toast is shown and the listener is never called.
        if (purchaseData != null && purchaseData.length() != 0) {
            String purchaseToken = this.parsePurchaseData(purchaseData).getPurchaseToken();
            (new ConsumePurchaseTask(this.context, purchaseToken)).start(new PurchaseCallback(listener));
        } else {
            Toast.makeText(this.context, "no purchase data", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Expects the wrapped format from buildSignedPayload and reads purchaseTime from the inner
     * data. A missing key or bad JSON is rethrown unchecked.
     */
    public final PurchaseRecord parsePurchaseData(String purchaseData) {
        try {
            JSONObject payload = new JSONObject(purchaseData);

            String data = payload.getString("data");
            String signature = payload.getString("signature");

            JSONObject dataPayload = new JSONObject(data);

            long purchaseTime = dataPayload.getLong("purchaseTime");
            PurchaseRecord record = new PurchaseRecord("inapp", data, signature, purchaseTime);
            return record;
        } catch (JSONException e) {
            throw sneakyThrow(new Exception(e));
        }
    }

    /**
     * Source tag stored with the purchase data in UserInfoStore.
     */
    public final String getPlaySource() {
        return "play_inapp";
    }

    public final void launchPurchase(PurchaseListener listener, ActivityProvider activityRequest) {
        // A second launch before the first has delivered its result throws. Each launch creates
        // and connects a new PurchaseFlow.
        if (this.purchaseListener != null) {
            throw new RuntimeException("mPurchaseResultListener != null");
        } else {
            this.purchaseListener = listener;
            this.activityProvider = activityRequest;
            PurchaseFlow billingClient = new PurchaseFlow(this.context, lifetimeProduct, billingCallback);
            billingClient.startConnection();
            this.billingClient = billingClient;
        }
    }

    public final void checkPurchase(PurchaseListener listener) {
        this.queryPurchaseAsync(new ResultHandler(listener, this));
    }

    public final void syncPurchaseState() {
        // Blocking. On failure nothing is stored; a success with no purchase stores null.
        Report<PurchaseRecord> result = this.queryPurchase();
        if (result.isSuccess()) {
            PurchaseRecord purchase = result.getPayload();
            String payload = null;

            if (purchase != null) {
                String rawData = purchase.getRawJson();
                String signatureValue = purchase.getSignatureValue();
                payload = buildSignedPayload(rawData, signatureValue);
            }

            UserInfoStore.getInstance().setPurchaseData(this.getPlaySource(), payload);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The declared RuntimeException return type lets callers write throw sneakyThrow(...). The
        // cast is erased, so the wrapped checked Exception propagates unchanged.
        throw (T) thrown;
    }

    public static final class Companion {
        private Companion() {
        }

        public final String getProductId(Context context) {
            // Returns the test product id when the debug tool switch is on.
            return DebugToolsHelper.isTestProductIdEnabled(context) ? "android.test.purchased" : "lifetime_subscription";
        }
    }

    /**
     * Callback for the consume task: success reports null purchase data, failure reports the error
     * code.
     */
    public static final class PurchaseCallback implements ResultCallback<b3.g_2> {
        final PurchaseListener listener;

        PurchaseCallback(PurchaseListener listener) {
            this.listener = listener;
        }

        @Override
        public void onResult(Report<b3.g_2> result) {
            if (result.isSuccess()) {
                this.listener.onPurchaseData(null);
            } else {
                PurchaseListener purchaseListener = this.listener;
                Integer errorCode = result.getErrorCode();

                purchaseListener.onPurchaseError(errorCode);
            }

        }
    }

    /**
     * Reduces the purchase list to a single record with toPurchaseResult and hands that result to
     * the stored callback.
     */
    public static final class PurchasesQueryCallback implements ResultCallback {
        final d3.b_2 callback;
        final PurchaseManager manager;

        PurchasesQueryCallback(d3.b_2<? super Report<PurchaseRecord>, b3.g_2> callback, PurchaseManager manager) {
            this.callback = callback;
            this.manager = manager;
        }

        @Override
        public void onResult(Report result) {
            this.callback.b(manager.toPurchaseResult(result));
        }
    }

    /**
     * Sends checkPurchase results to a PurchaseListener. handleBillingResult has no pending branch
     * and does not touch purchaseListener, so a check does not affect a launch in progress.
     */
    static final class ResultHandler extends e3.e_2 implements d3.b_2 {
        final PurchaseListener listener;
        final PurchaseManager manager;

        ResultHandler(PurchaseListener listener, PurchaseManager manager) {
            super(1);
            this.listener = listener;
            this.manager = manager;
        }

        @Override
        public Object b(Object result) {
            this.handleBillingResult((Report) result);
            return b3.g_2.a;
        }

        public final void handleBillingResult(Report<PurchaseRecord> result) {
            if (result.isSuccess()) {
                if (result.getPayload() != null) {
                    PurchaseRecord purchaseRecord = result.getPayload();

                    String data = purchaseRecord.getOriginalJson();
                    String signature = purchaseRecord.getSignature();
                    listener.onPurchaseData(this.manager.buildSignedPayload(data, signature));
                } else {
                    listener.onPurchaseData(null);
                }
            } else {
                PurchaseListener purchaseListener = listener;
                Integer errorCode = result.getErrorCode();

                purchaseListener.onPurchaseError(errorCode);
            }

        }
    }
}
