/*
 * Wraps a Play Billing Purchase built from its JSON and signature, along with a purchase type and
 * a receive time. The constructor derives the Purchase, a SkuId key made from the type and the
 * purchase's single SKU, and the order id, so a purchase with zero SKUs or with several cannot be
 * wrapped. equals and hashCode look only at the four constructor values, not at the derived
 * fields.
 */
package app.billing;

import com.android.billingclient.api.Purchase;

public final class PurchaseRecord {
  private final String type;
  private final String originalJson;
  private final String signature;
  private final long receivedTime;
  private final Purchase purchase;
  private final SkuId productKey;
  private final String orderId;
  public static final Companion Companion = new Companion(null);

  public PurchaseRecord(String type, String originalJson, String signature, long receivedTime) {
    e3.d_2.d(type, "type");
    e3.d_2.d(originalJson, "originalJson");
    e3.d_2.d(signature, "signature");
    this.type = type;
    this.originalJson = originalJson;
    this.signature = signature;
    this.receivedTime = receivedTime;

    // Must come first: getSingleSku and the order id both read from purchase.
    purchase = new Purchase(originalJson, signature);
    productKey = new SkuId(type, getSingleSku());
    String orderId = purchase.getOrderId();
    e3.d_2.c(orderId, "purchase.orderId");
    this.orderId = orderId;
  }

  private final String getSingleSku() {
    // Throws IllegalStateException for an empty SKU list or for one with two or more entries.
    if (purchase.getSkus().size() != 1) {
      throw new IllegalStateException("size != 1");
    }
    Object sku = purchase.getSkus().get(0);
    e3.d_2.c(sku, "purchase.skus[0]");
    return (String) sku;
  }

  public final String getOriginalJson() {
    return originalJson;
  }

  public final String getSignature() {
    return signature;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof PurchaseRecord)) return false;
    PurchaseRecord other0 = (PurchaseRecord) other;
    if (!e3.d_2.a(type, other0.type)) return false;
    if (!e3.d_2.a(originalJson, other0.originalJson)) return false;
    if (!e3.d_2.a(signature, other0.signature)) return false;
    return receivedTime == other0.receivedTime;
  }

  @Override
  public int hashCode() {
    // A 31-multiplier chain over the same four fields equals compares, with receivedTime reduced
    // through LongHashUtil.hashLong.
    return ((type.hashCode() * 31 + originalJson.hashCode()) * 31
            + signature.hashCode()) * 31 + LongHashUtil.hashLong(receivedTime);
  }

  @Override
  public String toString() {
    return "PP:{t=" + type
            + ";d="+originalJson
            + ";s="+signature
            + ";rt="+receivedTime+"}";
  }

  /**
   * Reads the token from the wrapped Purchase on each call instead of from a stored field.
   */
  public final String getPurchaseToken() {
    String purchaseToken = purchase.getPurchaseToken();
    e3.d_2.c(purchaseToken, "purchase.purchaseToken");
    return purchaseToken;
  }

  public static final class Companion {
    private Companion() {
    }

    public Companion(e3.b_2 constructorMarker) {
      this();
    }
  }

  public final String getRawJson() {
    return originalJson;
  }

  public final String getSignatureValue() {
    return signature;
  }

  public final boolean isAcknowledged() {
    return purchase.f();
  }
}
