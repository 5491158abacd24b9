// Part of the Play services sign-in stand-in: the sign-in screen. It signs in the local account
// (LocalSignIn) and returns it to the caller's onActivityResult, where
// Auth.GoogleSignInApi.getSignInResultFromIntent(data) turns the result into a GoogleSignInResult.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class LocalSignInActivity extends Activity {
    public static final String EXTRA_ACCOUNT_NAME = "account_name";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        GoogleSignInAccount account = LocalSignIn.signIn(this);
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_ACCOUNT_NAME, account.getEmail()));
        finish();
    }
}
