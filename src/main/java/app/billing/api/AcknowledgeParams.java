/*
 * Holds a purchase token and can be created only through newBuilder, so build can insist that a
 * token is present. The package-private constructors take a ConstructorMarker, which keeps direct
 * creation inside app.billing.api.
 */
package app.billing.api;

public final class AcknowledgeParams {
  private String purchaseToken;

  AcknowledgeParams(ConstructorMarker constructorMarker) {
  }

  public static final class Builder {
    private String purchaseToken;

    Builder(ConstructorMarker constructorMarker) {
    }

    public AcknowledgeParams build() {
      // A builder whose token was never set, or was set to null, fails here instead of producing
      // params without a token.
      if (purchaseToken == null) {
        throw new IllegalArgumentException("Purchase token must be set");
      }
      AcknowledgeParams params = new AcknowledgeParams(null);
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
