/*
 * Identifies a product by its type and SKU string and accepts only the types "inapp" and "subs".
 * Equality, hashing and the text form use both fields.
 */
package app.billing;

import java.util.Objects;

public final class SkuId {
    public static final Companion Companion = new Companion(null);
    private final String type;
    private final String sku;

    public SkuId(String type, String sku) {
        this.type = type;
        this.sku = sku;
        // The check runs after the fields are assigned, but a failed check throws, so no object
        // escapes. A null type also fails, with the message "unknown type: null".
        var require = Objects.equals(type, "inapp") || Objects.equals(type, "subs");
        if (!require) {
            String localString = "unknown type: " + type;
            throw new IllegalArgumentException(localString.toString());
        }
    }

    public final String getSku() {
        return this.sku;
    }

    public final String getType() {
        return this.type;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SkuId)) {
            return false;
        }
        var skuId = (SkuId) other;
        if (!Objects.equals(this.type, skuId.type)) {
            return false;
        }
        if (!Objects.equals(this.sku, skuId.sku)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return this.type.hashCode() * 31 + this.sku.hashCode();
    }

    public String toString() {
        // For example, type "subs" and SKU "gold" give PSID:{subs:gold}.
        return "PSID:{" +
                this.type +
                ":" +
                this.sku +
                "}";
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(e3.b_2 marker) {
            this();
        }
    }
}
