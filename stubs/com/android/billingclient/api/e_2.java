// Stand-in for com.android.billingclient.api.SkuDetailsParams (shortened name e_2): the product
// type and ids a details query asks for.
package com.android.billingclient.api;

import java.util.List;

public final class e_2 {
    final String type;
    final List<String> skus;

    private e_2(String type, List<String> skus) {
        this.type = type;
        this.skus = skus;
    }

    // newBuilder
    public static Builder c() {
        return new Builder();
    }

    public static final class Builder {
        private String type;
        private List<String> skus;

        Builder() {
        }

        // setType
        public Builder c(String type) {
            this.type = type;
            return this;
        }

        // setSkusList
        public Builder b(List<String> skus) {
            this.skus = skus;
            return this;
        }

        // build
        public e_2 a() {
            return new e_2(type, skus);
        }
    }
}
