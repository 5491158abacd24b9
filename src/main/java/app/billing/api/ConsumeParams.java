/*
 * Holds a purchase token and can be created only through newBuilder, which requires a token. The
 * package-private ConstructorMarker constructors keep direct creation inside app.billing.api.
 */
package app.billing.api;

public final class ConsumeParams {
  private String purchaseToken;

  ConsumeParams(ConstructorMarker consumeMarker) {
  }

  public static final class Builder {
    private String purchaseToken;

    Builder(ConstructorMarker consumeMarker) {
    }

    public ConsumeParams build() {
      // Rejects a builder whose token was never set or was set to null, with
      // IllegalArgumentException.
      if (purchaseToken == null) {
        throw new IllegalArgumentException("Purchase token must be set");
      }
      ConsumeParams params = new ConsumeParams(null);
      params.purchaseToken = purchaseToken;
      return params;
    }

    public Builder setPurchaseToken(String purchaseToken) {
      this.purchaseToken = purchaseToken;
      return this;
    }
  }

  public static Builder newBuilder() {
    return new Builder(null);
  }

  public String getPurchaseToken() {
    return purchaseToken;
  }
}
