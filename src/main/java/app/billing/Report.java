/*
 * Holds a status code and an optional payload as the outcome of a BillingRequest. Code 0 means
 * success and code 1 reads as pending; any other code is an error that getErrorCode exposes.
 * Companion builds the reports and tags raw billing codes by family through encodeCode. Equality
 * and hashing cover both fields.
 */
package app.billing;

import util.MaskChecks;

import java.util.Objects;

public final class Report<T> {
    public static final Companion Companion = new Companion(null);
    private final int code;
    private final T payload;

    /**
     * Any int is accepted; its meaning comes only from the checks below.
     */
    public Report(int code, T payload) {
        this.code = code;
        this.payload = payload;
    }

    public final Integer getErrorCode() {
        var code = this.code;
        var ignore = this.isSuccess() || this.isPending();
        // Null for code 0 or 1; ofTimeout, for example, gives 4.
        return ignore ? null : code;
    }

    public final T getPayload() {
        return this.payload;
    }

    public final boolean isSuccess() {
        return code == 0;
    }

    public final boolean isPending() {
        return code == 1;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Report)) {
            return false;
        }

        var report = (Report) other;
        if (this.code != report.code) {
            return false;
        }
        if (!Objects.equals(this.payload, report.payload)) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        var result = this.code * 31;
        T payload = this.payload;
        // Computes 31 * code plus the payload hash, with a null payload counting as 0.
        return result + Objects.hashCode(payload);
    }

    public String toString() {
        // Prints the code as at least two hex digits, so ofTimeout() prints PR:{c=0x04;p=null}.
        String format = String.format(
            "PR:{c=0x%02x;p=%s}",
            new Object[]{
                this.code,
                this.payload
            }
        );
        return format;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * The families differ only in codeType: setup 16, purchase 32, details 48. The purchase
         * and launch flows in PurchaseFlow use the details family.
         */
        public final int encodeCode(int codeType, int code) {
            // MaskChecks.maskedOr combines the two values with mask 0xF; the purchase example
            // below shows 32 and 1 giving 0x21.
            return MaskChecks.maskedOr(codeType, code, 0xF, true);
        }

        public final<T> Report<T> ofSetupError(int code) {
            return ofCode(encodeCode(16, code));
        }

        public final<T> Report<T> ofDetailsError(int code) {
            return ofCode(encodeCode(48, code));
        }

        public final<T> Report<T> ofPurchaseError(int code) {
            return ofCode(encodeCode(32, code));
        }

        /**
         * The code is used as given, with no family bits and a null payload.
         */
        public final<T> Report<T> ofCode(int code) {
            return new Report<T>(code, null);
        }

        public final<T> Report<T> ofSuccess(T payload) {
            return new Report<T>(0, payload);
        }

        public final<T> Report<T> ofTimeout() {
            return ofCode(4);
        }

        /**
         * Code 1 is the value isPending tests, so a cancelled report has no error code.
         */
        public final<T> Report<T> ofCancelled() {
            return ofCode(1);
        }

        /**
         * A non-zero response code of an acknowledge or consume call, as a purchase-family error.
         * USER_CANCELED (1) thus becomes 0x21 and never reads as pending without an error code.
         */
        public final<T> Report<T> fromResponseCode(int code) {
            return ofPurchaseError(code);
        }

        public Companion(e3.b_2 marker) {
            this();
        }
    }
}
