// Stand-in for com.google.android.gms.common.api.Status. Codes used by the sign-in stand-in:
// 0 success, 4 sign-in required, 12501 sign-in cancelled.
package com.google.android.gms.common.api;

public class Status {
    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public boolean isSuccess() {
        return statusCode <= 0;
    }

    @Override
    public String toString() {
        return "Status{statusCode=" + statusCode + "}";
    }
}
