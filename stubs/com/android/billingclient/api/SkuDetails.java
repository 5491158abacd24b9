// Stand-in for com.android.billingclient.api.SkuDetails: the details of one product, known by its
// id.
package com.android.billingclient.api;

public final class SkuDetails {
    private final String sku;

    SkuDetails(String sku) {
        this.sku = sku;
    }

    // getSku
    public String b() {
        return sku;
    }
}
