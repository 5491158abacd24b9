// Stand-in for com.android.billingclient.api.BillingResult (shortened name d_2): a response code.
// Every result the stand-in client gives is its subclass BillingResult.
package com.android.billingclient.api;

public abstract class d_2 {
    private final int responseCode;

    d_2(int responseCode) {
        this.responseCode = responseCode;
    }

    // getResponseCode
    public int a() {
        return responseCode;
    }
}
