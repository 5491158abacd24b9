package app.api;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.sollenia.batmon.monitor.MonitorService;

import java.util.concurrent.TimeUnit;

import log.AppLog;

/**
 * Runs Google sign-in and sign-out. Both hold the class lock, so they never overlap.
 */
public class GoogleSignInHelper {

    /**
     * On success this holds the account and the status code. On failure it holds a code and
     * details, and the account is null.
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
        // The lock is held for the whole exchange, including the one-minute wait below. Concurrent
        // callers queue here.
        synchronized (GoogleSignInHelper.class) {
            final t0.f_2 client = buildClient(context).e();

            final ConnectionResult connectionResult = client.d();
            if (!connectionResult.o()) {
                // This returns before any sign-in is attempted. The code comes from the connection
                // result, not from a sign-in status.
                return SignInResult.failure(connectionResult.k(), connectionResult.toString());
            }

            final t0.h_2 pendingResult = m0.a_2.j.c(client);
            final p0.b_2 signInResult = (p0.b_2) pendingResult.c(1L, TimeUnit.MINUTES);
            client.h();

            final Status status = signInResult.b();
            if (!signInResult.c()) {
                // status code 4: sign-in required, forget the stored account
                if (status.k() == 4) {
                    UserInfoStore.getInstance().saveAccount(null);
                }
                return SignInResult.failure(status.k(), status.toString());
            }

            final GoogleSignInAccount account = signInResult.a();
            // Each successful sign-in replaces the stored account.
            UserInfoStore.getInstance().saveAccount(account);
            return SignInResult.successOf(account, status.k());
        }
    }

    public static boolean signOut(Context context) {
        synchronized (GoogleSignInHelper.class) {
            final t0.f_2 client = buildClient(context).e();

            final ConnectionResult connectionResult = client.d();
            if (connectionResult.o()) {
                final Status status = m0.a_2.j.a(client).c(1, TimeUnit.MINUTES);
                client.h();

                if (status.n()) {
                    // The stored account is cleared only after the status reports success. A
                    // failed sign-out leaves it in place.
                    UserInfoStore.getInstance().saveAccount(null);
                    AppLog.log("auth", "signed out");
                    MonitorService.startWithReason(context, 5);
                    return true;
                } else {
                    AppLog.log("auth", "sign out: " + status);
                    return false;
                }
            } else {
                // A connection failure is only logged. Nothing stored is changed.
                AppLog.log("auth", "sign out: " + connectionResult);
                return false;
            }
        }
    }

    /**
     * Returns null for a null account.
     */
    private static String describeAccount(GoogleSignInAccount account) {
        if (account == null) {
            return null;
        }
        return String.format("Account {id=%s, %s}",
                account.r(),
                describeUser(account));
    }

    /**
     * account must not be null, unlike in describeAccount.
     */
    public static String describeUser(GoogleSignInAccount account) {
        return String.format("%s (%s)",
                account.m(),
                account.n());
    }

    public static t0.f_2.a_2 buildClient(Context context) {
        final GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.q)
                .b()
                .d("YOUR_OAUTH_CLIENT_ID.apps.googleusercontent.com")
                .a();

        return new t0.f_2.a_2(context)
                .b(m0.a_2.g, gso);
    }


    /**
     * Returns null for a null result.
     */
    public static String describeResult(p0.b_2 result) {
        if (result == null) {
            return null;
        }
        return String.format("SignInResult {isSuccess=%s, account=%s, status=%s}",
                result.c(),
                describeAccount(result.a()),
                result.b());
    }
}
