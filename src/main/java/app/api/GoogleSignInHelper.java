/*
 * Wraps Google sign-in through a GoogleApiClient for background use: signIn connects with
 * blocking, tries a silent sign-in, saves or clears the account in UserInfoStore and returns a
 * SignInResult. signOut follows the same connect pattern and, on success, clears the stored
 * account and starts MonitorService with the account reason. Both lock on the class, so only one
 * sign-in or sign-out runs at a time, and each builds a fresh client from buildClient.
 */
package app.api;

import android.content.Context;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.sollenia.batmon.monitor.MonitorService;

import java.util.concurrent.TimeUnit;

import log.AppLog;

public class GoogleSignInHelper {

    /**
     * The fields are set only by the constructor; code is the ConnectionResult error code when
     * connecting fails, otherwise the sign-in Status code.
     */
    public static class SignInResult {
        private boolean success;
        private GoogleSignInAccount account;
        private int code;
        private String details;

        private SignInResult(boolean success,
                             GoogleSignInAccount account,
                             int code,
                             String details) {
            this.success = success;
            this.account = account;
            this.code = code;
            this.details = details;
        }

        public static SignInResult failure(int code, String details) {
            return new SignInResult(false, null, code, details);
        }

        public static SignInResult successOf(GoogleSignInAccount account, int code) {
            return new SignInResult(true, account, code, null);
        }

        public GoogleSignInAccount getAccount() {
            return account;
        }

        public int getCode() {
            return code;
        }

        public String getDetails() {
            return details;
        }

        public boolean isSuccess() {
            return success;
        }

        @Override
        public String toString() {
            if (isSuccess()) {
                return String.format("Result {SUCCESS: account=%s, code=%s",
                        describeAccount(getAccount()),
                        code);
            } else {
                return String.format("Result {ERROR: code=%s, details=%s",
                        code,
                        details);
            }
        }
    }


    public static SignInResult signIn(Context context) {
        synchronized (GoogleSignInHelper.class) {
            final GoogleApiClient client = buildClient(context).build();

            // blockingConnect waits on the calling thread; a failed connection returns at once
            // with its error code and its text as details.
            final ConnectionResult connectionResult = client.blockingConnect();
            if (!connectionResult.isSuccess()) {
                return SignInResult.failure(connectionResult.getErrorCode(), connectionResult.toString());
            }

            final PendingResult<GoogleSignInResult> pendingResult = Auth.GoogleSignInApi.silentSignIn(client);
            // Waits at most one minute for the silent sign-in, and the client is disconnected
            // before the result is read.
            final GoogleSignInResult signInResult = pendingResult.await(1L, TimeUnit.MINUTES);
            client.disconnect();

            final Status status = signInResult.getStatus();
            if (!signInResult.isSuccess()) {
                // status code 4: sign-in required, forget the stored account
                if (status.getStatusCode() == 4) {
                    UserInfoStore.getInstance().saveAccount(null);
                }
                return SignInResult.failure(status.getStatusCode(), status.toString());
            }

            final GoogleSignInAccount account = signInResult.getSignInAccount();
            // Each success stores the returned account, replacing any earlier one.
            UserInfoStore.getInstance().saveAccount(account);
            return SignInResult.successOf(account, status.getStatusCode());
        }
    }

    /**
     * Returns true only when connecting and sign-out both succeed; either failure is logged and
     * the stored account is kept.
     */
    public static boolean signOut(Context context) {
        synchronized (GoogleSignInHelper.class) {
            final GoogleApiClient client = buildClient(context).build();

            final ConnectionResult connectionResult = client.blockingConnect();
            if (connectionResult.isSuccess()) {
                final Status status = Auth.GoogleSignInApi.signOut(client).await(1, TimeUnit.MINUTES);
                client.disconnect();

                if (status.isSuccess()) {
                    UserInfoStore.getInstance().saveAccount(null);
                    AppLog.log("auth", "signed out");
                    MonitorService.startWithReason(context, MonitorService.MONITOR_REASON_ACCOUNT);
                    return true;
                } else {
                    AppLog.log("auth", "sign out: " + status);
                    return false;
                }
            } else {
                AppLog.log("auth", "sign out: " + connectionResult);
                return false;
            }
        }
    }

    /**
     * Accepts null so that toString and describeResult can pass a missing account.
     */
    private static String describeAccount(GoogleSignInAccount account) {
        if (account == null) {
            return null;
        }
        return String.format("Account {id=%s, %s}",
                account.getId(),
                describeUser(account));
    }

    /**
     * account must be non-null; the output has the form "display name (email)".
     */
    public static String describeUser(GoogleSignInAccount account) {
        return String.format("%s (%s)",
                account.getDisplayName(),
                account.getEmail());
    }

    /**
     * Asks for the email and an ID token for the given client ID; that token is what
     * ApiRequest.getToken sends. The builder is returned unbuilt, so callers call build()
     * themselves.
     */
    public static GoogleApiClient.Builder buildClient(Context context) {
        final GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken("YOUR_OAUTH_CLIENT_ID.apps.googleusercontent.com")
                .build();

        return new GoogleApiClient.Builder(context)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso);
    }


    /**
     * Debug text for a raw GoogleSignInResult; null in gives null out.
     */
    public static String describeResult(GoogleSignInResult result) {
        if (result == null) {
            return null;
        }
        return String.format("SignInResult {isSuccess=%s, account=%s, status=%s}",
                result.isSuccess(),
                describeAccount(result.getSignInAccount()),
                result.getStatus());
    }
}
