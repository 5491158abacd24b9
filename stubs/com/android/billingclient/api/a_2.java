// Stand-in for com.android.billingclient.api.BillingClient (shortened name a_2): the client calls
// as the app makes them, with the app's own params and listener types; its builder builds the
// working client, BillingClient (see there for what it answers and for the test hooks).
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import app.billing.api.AcknowledgeCallback;
import app.billing.api.AcknowledgeParams;
import app.billing.api.ConsumeCallback;
import app.billing.api.ConsumeParams;
import app.billing.api.SkuDetailsListener;

public abstract class a_2 {
    a_2() {
    }

    // newBuilder
    public static Builder f(Context context) {
        return new Builder();
    }

    // acknowledgePurchase
    public abstract void a(AcknowledgeParams params, AcknowledgeCallback listener);

    // consumeAsync
    public abstract void b(ConsumeParams params, ConsumeCallback listener);

    // endConnection
    public abstract void c();

    // isReady
    public abstract boolean d();

    // launchBillingFlow
    public abstract d_2 e(Activity activity, c_2 params);

    // queryPurchasesAsync
    public abstract void g(String type, k0.f_2 listener);

    // querySkuDetailsAsync
    public abstract void h(e_2 params, SkuDetailsListener listener);

    // startConnection
    public abstract void i(k0.c_2 listener);

    public static final class Builder {
        private k0.g_2 purchasesListener;

        Builder() {
        }

        // setListener: the purchases-updated listener.
        public Builder c(k0.g_2 purchasesListener) {
            this.purchasesListener = purchasesListener;
            return this;
        }

        // enablePendingPurchases: nothing to switch here.
        public Builder b() {
            return this;
        }

        // build
        public a_2 a() {
            return new BillingClient(purchasesListener);
        }
    }
}
