/*
 * Gathers the purchases of the two types "inapp" and "subs" by querying the billing client for one
 * type at a time, and finishes with a single report. execute issues the first query, and
 * PurchasesCallback routes each answer through forwardPurchases to onPurchasesResult. That method
 * turns the purchases into PurchaseRecords, appends them to the shared list and starts the next
 * query, so the calls run one after another and currentType names the type of the pending call.
 * The first result whose a() is not 0 ends the request with a purchase-family error instead.
 */
package app.billing;

import android.content.Context;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class AllPurchasesQuery extends BillingRequest<List<? extends PurchaseRecord>> {
    /**
     * Yields each type once; when it runs out, the collected list is reported.
     */
    private final Iterator<String> typeIterator;
    /**
     * Set just before each query so the callback can tag the records with the type they belong to.
     */
    private String currentType;
    private final List<PurchaseRecord> purchases;
    /**
     * One listener object serves both queries.
     */
    private final k0.f_2 purchasesListener;

    public AllPurchasesQuery(Context context) {
        this(BillingRequest.Companion.createBillingClient(context));
    }

    public AllPurchasesQuery(com.android.billingclient.api.a_2 billingClient) {
        super(billingClient);
        this.typeIterator = c3.e_2.c(
            new String[] {"inapp", "subs"}
        ).iterator();
        this.purchases = new ArrayList<PurchaseRecord>();
        this.purchasesListener = new PurchasesCallback(this);
    }

    @Override
    public void execute() {
        this.queryType(this.typeIterator.next());
    }

    private final void queryType(String type) {
        this.getLogger();
        this.currentType = type;
        this.getBillingClient().g(type, this.purchasesListener);
    }

    // Collects the purchases of the current type, then queries the next type or reports all of them.
    private static final void onPurchasesResult(
        AllPurchasesQuery this$AllPurchasesQuery,
        com.android.billingclient.api.d_2 result,
        List<Purchase> purchases
    ) {
        Report<List<? extends PurchaseRecord>> report;
        if (result.a() == 0) {
            Collection<PurchaseRecord> dest = new ArrayList<PurchaseRecord>(
                c3.e_2.d(purchases, 10)
            );
            for (Purchase purchase : purchases) {
                String type = this$AllPurchasesQuery.currentType;
                // Throws NullPointerException if a result arrives before any query has set the
                // type.
                Objects.requireNonNull(type);
                // Each record is stamped with the time its result was processed, so records of one
                // type share nearly the same time.
                var record = new PurchaseRecord(
                    type,
                    purchase.b(),
                    purchase.d(),
                    System.currentTimeMillis()
                );
                dest.add(record);
            }
            this$AllPurchasesQuery.purchases.addAll(dest);
            if (this$AllPurchasesQuery.typeIterator.hasNext()) {
                // A timeout or disconnect may already have finished the request. Then no further
                // query is sent and nothing is reported here, since finish has already run.
                if (!this$AllPurchasesQuery.isFinished()) {
                    this$AllPurchasesQuery.queryType(this$AllPurchasesQuery.typeIterator.next());
                }
                return;
            }
            report = Report.Companion.ofSuccess(
                this$AllPurchasesQuery.purchases
            );
        } else {
            // Records gathered for an earlier type are dropped, and the error report has a null
            // payload.
            report = Report.Companion.ofPurchaseError(result.a());
        }
        this$AllPurchasesQuery.finish(report);
    }

    public static void forwardPurchases(
        AllPurchasesQuery allPurchasesQuery,
        com.android.billingclient.api.d_2 result,
        List<Purchase> purchases
    ) {
        onPurchasesResult(
            allPurchasesQuery,
            result,
            purchases
        );
    }
}
