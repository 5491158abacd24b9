// Stand-in for com.android.billingclient.api.BillingClient (real name): the working client that
// a_2's builder builds. It connects, knows the product the app asks details for, and answers
// unpaid: no purchase is owned, a launched purchase flow ends cancelled (the purchases-updated
// listener gets USER_CANCELED), and acknowledge or consume finds nothing (ITEM_NOT_OWNED).
// Every answer is posted to the main looper, as the library calls back there.
//
// Test hooks: only a test's own call may make it report a purchase; nothing in the app calls these.
//   public static void testReportPurchase(Purchase purchase)
//       Records the purchase as owned (type "inapp") and posts OK with [purchase] to the
//       purchases-updated listener of every client connected when the post runs. For an open
//       purchase flow to report it, call it after the purchase button is tapped and before the
//       main looper runs on (left to run, the flow ends cancelled). The purchase is built with
//       new Purchase(json, signature); the JSON keys read are orderId, productId, purchaseToken,
//       acknowledged (default false), and the app itself reads purchaseTime.
//   public static List<Purchase> testOwnedPurchases()
//       A copy of the purchases owned now (acknowledge replaces one by an acknowledged copy,
//       consume removes it).
//   public static void testReset()
//       Forgets every owned purchase and connected client.
package com.android.billingclient.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import app.billing.api.AcknowledgeCallback;
import app.billing.api.AcknowledgeParams;
import app.billing.api.ConsumeCallback;
import app.billing.api.ConsumeParams;
import app.billing.api.SkuDetailsListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BillingClient extends a_2 {
    private static final int OK = 0;
    private static final int USER_CANCELED = 1;
    private static final int ITEM_NOT_OWNED = 8;

    /**
     * Owned purchases are static state shared by every client and last until testReset; the real
     * client asks Google Play for them instead.
     */
    private static final List<Purchase> owned = new ArrayList<Purchase>();
    private static final Set<BillingClient> connected = new HashSet<BillingClient>();

    private final k0.g_2 purchasesListener;

    BillingClient(k0.g_2 purchasesListener) {
        this.purchasesListener = purchasesListener;
    }

    public static void testReportPurchase(final Purchase purchase) {
        synchronized (owned) {
            owned.add(purchase);
        }
        post(new Runnable() {
            @Override
            public void run() {
                List<BillingClient> clients;
                synchronized (connected) {
                    clients = new ArrayList<BillingClient>(connected);
                }
                for (BillingClient client : clients) {
                    List<Purchase> purchases = new ArrayList<Purchase>();
                    purchases.add(purchase);
                    client.purchasesListener.a(new BillingResult(OK), purchases);
                }
            }
        });
    }

    public static List<Purchase> testOwnedPurchases() {
        synchronized (owned) {
            return new ArrayList<Purchase>(owned);
        }
    }

    public static void testReset() {
        synchronized (owned) {
            owned.clear();
        }
        synchronized (connected) {
            connected.clear();
        }
    }

    @Override
    public void a(AcknowledgeParams params, final AcknowledgeCallback listener) {
        final int code = acknowledge(params.getPurchaseToken()) ? OK : ITEM_NOT_OWNED;
        post(new Runnable() {
            @Override
            public void run() {
                listener.onAcknowledgeResponse(new BillingResult(code));
            }
        });
    }

    @Override
    public void b(ConsumeParams params, final ConsumeCallback listener) {
        final String token = params.getPurchaseToken();
        final int code = consume(token) ? OK : ITEM_NOT_OWNED;
        post(new Runnable() {
            @Override
            public void run() {
                listener.onConsumeResponse(new BillingResult(code), token);
            }
        });
    }

    @Override
    public void c() {
        synchronized (connected) {
            connected.remove(this);
        }
    }

    @Override
    public boolean d() {
        synchronized (connected) {
            return connected.contains(this);
        }
    }

    // The purchase screen opens and the user backs out of it.
    @Override
    public d_2 e(Activity activity, c_2 params) {
        // Nothing is shown on screen, and the cancel result is posted for the next main-looper
        // turn; the real client waits for the user.
        post(new Runnable() {
            @Override
            public void run() {
                purchasesListener.a(new BillingResult(USER_CANCELED), null);
            }
        });
        return new BillingResult(OK);
    }

    @Override
    public void g(String type, final k0.f_2 listener) {
        final List<Purchase> purchases =
            "inapp".equals(type) ? testOwnedPurchases() : new ArrayList<Purchase>();
        post(new Runnable() {
            @Override
            public void run() {
                listener.a(new BillingResult(OK), purchases);
            }
        });
    }

    @Override
    public void h(e_2 params, final SkuDetailsListener listener) {
        // Every requested product id gets details, even an id the store would not know; the real
        // client returns only products set up for the app.
        final List<SkuDetails> details = new ArrayList<SkuDetails>();
        for (String sku : params.skus) {
            details.add(new SkuDetails(sku));
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onSkuDetailsResponse(new BillingResult(OK), details);
            }
        });
    }

    @Override
    public void i(final k0.c_2 listener) {
        // Setup always succeeds with OK on the next main-looper turn; the real client can report a
        // failed setup and a later disconnection.
        post(new Runnable() {
            @Override
            public void run() {
                synchronized (connected) {
                    connected.add(BillingClient.this);
                }
                listener.a(new BillingResult(OK));
            }
        });
    }

    private static boolean acknowledge(String token) {
        synchronized (owned) {
            for (int i = 0; i < owned.size(); i++) {
                if (token.equals(owned.get(i).getPurchaseToken())) {
                    owned.set(i, owned.get(i).acknowledged());
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean consume(String token) {
        synchronized (owned) {
            for (int i = 0; i < owned.size(); i++) {
                if (token.equals(owned.get(i).getPurchaseToken())) {
                    owned.remove(i);
                    return true;
                }
            }
        }
        return false;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
