// Stand-in for com.android.billingclient.api.BillingFlowParams (shortened name c_2): the product
// a purchase flow is launched for.
package com.android.billingclient.api;

public final class c_2 {
    final SkuDetails skuDetails;

    private c_2(SkuDetails skuDetails) {
        this.skuDetails = skuDetails;
    }

    // newBuilder
    public static Builder b() {
        return new Builder();
    }

    public static final class Builder {
        private SkuDetails skuDetails;

        Builder() {
        }

        // setSkuDetails
        public Builder b(SkuDetails skuDetails) {
            this.skuDetails = skuDetails;
            return this;
        }

        // build
        public c_2 a() {
            return new c_2(skuDetails);
        }
    }
}
