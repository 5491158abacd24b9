// Part of the Play services sign-in stand-in (no library counterpart): the one local account and
// whether it is signed in. The account's name is the default-preferences setting
// "signin_account_name" (default "user@example.com"), read when the sign-in screen signs in. The
// signed-in name is kept in the stand-in's own preferences, so it survives process restarts.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class LocalSignIn {
    public static final String ACCOUNT_NAME_KEY = "signin_account_name";
    public static final String DEFAULT_ACCOUNT_NAME = "user@example.com";

    private static final String PREFS_NAME = "signin_standin";
    private static final String SIGNED_IN_KEY = "signed_in_account";

    private LocalSignIn() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Signs in the account that the setting names and returns it.
     */
    public static GoogleSignInAccount signIn(Context context) {
        String name = PreferenceManager.getDefaultSharedPreferences(context)
                .getString(ACCOUNT_NAME_KEY, DEFAULT_ACCOUNT_NAME);
        prefs(context).edit().putString(SIGNED_IN_KEY, name).commit();
        return account(name);
    }

    /**
     * Returns the signed-in account, or null while signed out.
     */
    public static GoogleSignInAccount signedInAccount(Context context) {
        String name = prefs(context).getString(SIGNED_IN_KEY, null);
        return name == null ? null : account(name);
    }

    public static void signOut(Context context) {
        prefs(context).edit().remove(SIGNED_IN_KEY).commit();
    }

    /**
     * The account of that name; each call sets its token to expire an hour from now.
     */
    public static GoogleSignInAccount account(String name) {
        return new GoogleSignInAccount(name, System.currentTimeMillis() / 1000L + 3600L);
    }
}
