// Stand-in for com.android.billingclient.api.Purchase: a purchase read from its JSON (keys orderId,
// productId, purchaseToken, acknowledged) and its signature. The constructor declares no checked
// exception; JSON that does not parse throws IllegalArgumentException.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public final class Purchase {
    private final String originalJson;
    private final String signature;
    private final JSONObject parsed;

    public Purchase(String originalJson, String signature) {
        this.originalJson = originalJson;
        this.signature = signature;
        try {
            this.parsed = new JSONObject(originalJson);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public String getOrderId() {
        return parsed.optString("orderId", null);
    }

    public ArrayList<String> getSkus() {
        ArrayList<String> skus = new ArrayList<String>();
        if (parsed.has("productId")) {
            skus.add(parsed.optString("productId"));
        }
        return skus;
    }

    public String getPurchaseToken() {
        return parsed.optString("purchaseToken", null);
    }

    // getOriginalJson
    public String b() {
        return originalJson;
    }

    // getSignature
    public String d() {
        return signature;
    }

    // getSkus
    public ArrayList<String> e() {
        return getSkus();
    }

    // isAcknowledged
    public boolean f() {
        return parsed.optBoolean("acknowledged");
    }

    // The same purchase as it reads once acknowledged.
    Purchase acknowledged() {
        try {
            return new Purchase(new JSONObject(originalJson).put("acknowledged", true).toString(),
                signature);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
