// Stand-in for com.android.billingclient.api.BillingResult (real name): the result the stand-in
// client gives, also usable as its shortened form d_2.
package com.android.billingclient.api;

public final class BillingResult extends d_2 {
    BillingResult(int responseCode) {
        super(responseCode);
    }

    public int getResponseCode() {
        return a();
    }
}
