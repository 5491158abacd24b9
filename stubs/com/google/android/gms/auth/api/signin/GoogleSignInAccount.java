// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInAccount: the local account
// (see LocalSignIn). Its ID token is "idtoken." + base64(name), the same for every sign-in of
// that account.
package com.google.android.gms.auth.api.signin;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.UUID;

public class GoogleSignInAccount {
    private final String name;
    private final long expirationTimeSecs;

    GoogleSignInAccount(String name, long expirationTimeSecs) {
        this.name = name;
        this.expirationTimeSecs = expirationTimeSecs;
    }

    /**
     * The account name up to the '@'.
     */
    public String getDisplayName() {
        int at = name.indexOf('@');
        return at > 0 ? name.substring(0, at) : name;
    }

    /**
     * The account name.
     */
    public String getEmail() {
        return name;
    }

    /**
     * When the ID token expires, in seconds since the epoch.
     */
    public long getExpirationTimeSecs() {
        return expirationTimeSecs;
    }

    /**
     * Stable per name.
     */
    public String getId() {
        return UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)).toString();
    }

    public String getIdToken() {
        return "idtoken." + Base64.getEncoder().encodeToString(name.getBytes(StandardCharsets.UTF_8));
    }
}
