// Stand-in for com.google.android.gms.auth.api.Auth.
package com.google.android.gms.auth.api;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;

public final class Auth {
    /**
     * The key passed to GoogleApiClient.Builder.addApi; the stand-in has only this one API.
     */
    public static final Object GOOGLE_SIGN_IN_API = new Object();

    public static final GoogleSignInApi GoogleSignInApi = new GoogleSignInApi();

    private Auth() {
    }

    /**
     * The stand-in sets no options, so their bundle is empty.
     */
    public static final class AuthCredentialsOptions {
        public android.os.Bundle toBundle() {
            return new android.os.Bundle();
        }
    }
}
