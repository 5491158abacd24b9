// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInApi (reached as
// Auth.GoogleSignInApi), working on the one local account of LocalSignIn.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class GoogleSignInApi {
    private static final int SUCCESS = 0;
    private static final int SIGN_IN_REQUIRED = 4;
    private static final int SIGN_IN_CANCELLED = 12501;

    /**
     * Forgets the signed-in account.
     */
    public PendingResult<Status> signOut(GoogleApiClient client) {
        LocalSignIn.signOut(client.getContext());
        return new PendingResult<>(new Status(SUCCESS));
    }

    /**
     * Reads what the sign-in screen returned; no data means the screen was left without signing in.
     */
    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        String name = data != null ? data.getStringExtra(LocalSignInActivity.EXTRA_ACCOUNT_NAME) : null;
        if (name == null) {
            return new GoogleSignInResult(null, new Status(SIGN_IN_CANCELLED));
        }
        return new GoogleSignInResult(LocalSignIn.account(name), new Status(SUCCESS));
    }

    /**
     * The signed-in account, or status 4 (sign-in required) while signed out.
     */
    public OptionalPendingResult<GoogleSignInResult> silentSignIn(GoogleApiClient client) {
        GoogleSignInAccount account = LocalSignIn.signedInAccount(client.getContext());
        if (account == null) {
            return new OptionalPendingResult<>(new GoogleSignInResult(null, new Status(SIGN_IN_REQUIRED)));
        }
        return new OptionalPendingResult<>(new GoogleSignInResult(account, new Status(SUCCESS)));
    }

    /**
     * Opens the sign-in screen.
     */
    public Intent getSignInIntent(GoogleApiClient client) {
        return new Intent(client.getContext(), LocalSignInActivity.class);
    }
}
