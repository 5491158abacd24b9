// Stand-in for com.google.android.gms.common.ConnectionResult: the outcome of connecting a
// t0.f_2 client. Error code 0 is success.
package com.google.android.gms.common;

public class ConnectionResult {
    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * The error code.
     */
    public int k() {
        return errorCode;
    }

    /**
     * Whether the connection succeeded.
     */
    public boolean o() {
        return errorCode == 0;
    }

    @Override
    public String toString() {
        return "ConnectionResult{errorCode=" + errorCode + "}";
    }
}
