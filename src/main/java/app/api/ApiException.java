/*
 * Carries an int error code and optional detail text for failed API calls, and builds or decodes
 * the code categories kept in the top four bits. toString renders the code in hex with a name from
 * describeStatus.
 */
package app.api;

import util.Truncation;

public class ApiException extends Exception {

    /**
     * These work out to 0x2400 and 0x2402.
     */
    public static final int
            ERROR_SERVER = toStatusCode(400),
            ERROR_PAYMENT_REQUIRED = toStatusCode(402);

    // Codes 1-6 are local errors. Otherwise the top four bits give the category:
    // 0x1000 authorization error, 0x2000 server status written as hex digits, 0x3000 see toServerCode.

    private int code;
    private String details;

    public ApiException(int code) {
        this.code = code;
    }

    public ApiException(int code, String details) {
        this.code = code;
        this.details = details;
    }

    /**
     * origin must be non-null, since its toString becomes the details text.
     */
    public ApiException(int code, Throwable origin) {
        super(origin);
        this.code = code;

        this.details = origin.toString();
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        // Example: code 0x2402 with details "a\nb" gives "ApiException: 0x2402 SERVER_STATUS_402:
        // a b"; newlines and tabs become spaces and the text is trimmed, then passed to
        // Truncation.truncate with 200.
        String details = String.format("ApiException: 0x%04X %s",
                code,
                describeStatus(code));
        if (this.details != null) {
            details += ": " + Truncation.truncate(this.details.replace("\n", " ").replace("\t", " ").trim(), 200);
        }
        return details;
    }

    public static int withAuthFlag(int code) {
        return code | 0x1000;
    }
    /**
     * Codes in the 0x3000 range have no named case, so toServerCode(1) = 0x3001 prints as
     * UNKNOWN_0x3001.
     */
    private String describeStatus(int code) {
        switch (code) {
            case 1: return "NO_CONNECTION";
            case 2: return "PARSE_ERROR";
            case 3: return "IO_EXCEPTION";
            case 4: return "SIGN_IN_REQUIRED";
            case 5: return "FCM_TOKEN_IS_NULL";
            case 6: return "AUTH_TOKEN_EXPIRED";
            default: {
                if ((code & 0xF000) == 0x1000) {
                    return "AUTH_ERROR_" + String.format("%03X", code & ~0xF000);
                }
                if ((code & 0xF000) == 0x2000) {
                    return "SERVER_STATUS_" + String.format("%03X", code & ~0xF000);
                }
                return String.format("UNKNOWN_0x%04X", code);
            }
        }
    }

    /**
     * Keeps only the low 12 bits of statusCode, so 0x1005 also gives 0x3005.
     */
    public static int toServerCode(int statusCode) {
        return 0x3000 | (statusCode & 0x0FFF);
    }

    public static boolean isAuthError(int code) {
        return (code & 0xF000) == 0x1000;
    }

    // Reads the decimal digits of the status as hex, e.g. 404 -> 0x2404
    public static int toStatusCode(int status) {
        // More than three characters are rejected because only three hex digits fit below the
        // category bits.
        String statusStr = String.valueOf(status);
        if (statusStr.length() > 3) {
            throw new IllegalArgumentException("length > 3, status = " + status);
        }
        return 0x2000 | Integer.parseInt(statusStr, 16);
    }
}
