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
     * Display name: the account name up to the '@'.
     */
    public String m() {
        int at = name.indexOf('@');
        return at > 0 ? name.substring(0, at) : name;
    }

    /**
     * E-mail: the account name.
     */
    public String n() {
        return name;
    }

    /**
     * When the ID token expires, in seconds since the epoch.
     */
    public long o() {
        return expirationTimeSecs;
    }

    /**
     * The account's ID, stable per name.
     */
    public String r() {
        return UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)).toString();
    }

    /**
     * The ID token.
     */
    public String s() {
        return "idtoken." + Base64.getEncoder().encodeToString(name.getBytes(StandardCharsets.UTF_8));
    }
}
