/*
 * Base activity that drives Google Sign-In through GoogleApiClient. Each onStart resets the
 * subclass state and connects, and a successful connection tries a silent sign-in. startSignIn
 * opens either the sign-in UI or, after a connection failure, the Play services error dialog.
 * Results from either path go through handleSignInResult, which stores the account and restarts
 * the monitor service when the signed-in user changes. revokeAccessAndSignOut asks the server to
 * remove this battery when it has an owner. It then signs out, clears the stored account and
 * restarts the monitor, whatever the server replied.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.sollenia.batmon.R;
import app.api.ApiException;
import app.api.ApiRequest;
import app.api.GoogleSignInHelper;
import app.api.RemoveBatteryRequest;
import app.api.UserInfoStore;
import app.core.BatteryReader;
import log.AppLog;
import com.sollenia.batmon.model.BatteryKey;
import com.sollenia.batmon.monitor.MonitorService;

/**
 * Base activity for Google Sign-In. Subclasses get onSignInStateChanged with inProgress=true and a
 * null account as a reset, and with inProgress=false after each result or failure.
 */
public abstract class GoogleSignInBaseActivity extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    /**
     * Request code that onActivityResult matches for the sign-in UI result.
     */
    public static final int RC_SIGN_IN_UI = 9001;
    /**
     * Request code passed to the Play services error dialog.
     */
    public static final int RC_GPLAY_RESOLVE_ERROR = 9002;

    /**
     * Client used to interact with Google APIs.
     */
    private GoogleApiClient authClient;

    /**
     * Last failed connection result. While it is non-null, startSignIn shows the resolution dialog
     * instead of the sign-in UI; onConnected clears it.
     */
    private ConnectionResult connectionResult;

    protected abstract String getLogTag();

    protected abstract void onSignInStateChanged(boolean inProgress, GoogleSignInAccount account);

    protected void startSignIn() {
        if (connectionResult != null) {
            AppLog.log(getLogTag(), "sign in: start resolution");
            GoogleApiAvailability.getInstance()
                    .showErrorDialogFragment(
                            this,
                            connectionResult.getErrorCode(),
                            RC_GPLAY_RESOLVE_ERROR);

        } else {
            AppLog.log(getLogTag(), "sign in...");

            // Uses the client built in onCreate; the result comes back through onActivityResult
            // with RC_SIGN_IN_UI.
            Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(authClient);
            startActivityForResult(signInIntent, RC_SIGN_IN_UI);
        }
    }

    /**
     * Success saves the account, and failure shows a toast only for user-started attempts, never
     * for silent checks. Both paths end in onSignInStateChanged with inProgress=false, and a failure
     * passes a null account.
     */
    private void handleSignInResult(String type, GoogleSignInResult result, boolean userInteractionResult) {
        AppLog.log(getLogTag(), "sign in result (" + type + "): " + GoogleSignInHelper.describeResult(result));

        GoogleSignInAccount account = null;
        if (result.isSuccess()) {
            account = result.getSignInAccount();

            // Read before saveAccount overwrites it, so the comparison sees the previous user.
            String lastSignedInUserId = UserInfoStore.getInstance().getGoogleId();
            UserInfoStore.getInstance().saveAccount(account);

            // A null stored ID never equals account.getId(), so a first sign-in also restarts the
            // monitor.
            if (!account.getId().equals(lastSignedInUserId)) {
                startMonitorService();
            }

        } else {
            if (userInteractionResult) {
                Toast.makeText(this,
                        getString(R.string.sign_in_error, result.getStatus().getStatusCode()),
                        Toast.LENGTH_LONG).show();
            }
        }

        onSignInStateChanged(false, account);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        authClient =
                GoogleSignInHelper.buildClient(this)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .build();
    }


    @Override
    public void onStart() {
        super.onStart();
        // Tells the subclass a check is under way. onConnected, through handleSignInResult, or
        // onConnectionFailed ends that state with inProgress=false.
        onSignInStateChanged(true, null);
        authClient.connect();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with connect in onStart, so each return to the foreground reconnects and repeats
        // the silent sign-in.
        authClient.disconnect();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        AppLog.log(getLogTag(), String.format("onActivityResult: requestCode=%s, resultCode=%s, data=%s", requestCode, resultCode, (data != null) ? data.toString() : "null"));

        // Only sign-in UI results are handled; other request codes are just logged.
        if (requestCode == RC_SIGN_IN_UI) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult("ui", result, true);
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        AppLog.log(getLogTag(), "connected");
        connectionResult = null;

        // Silent sign-in may already be complete from cached credentials and is then handled at
        // once; otherwise the callback handles it later. Both calls pass false, so a failure shows
        // no toast.
        OptionalPendingResult<GoogleSignInResult> sr = Auth.GoogleSignInApi.silentSignIn(authClient);
        if (sr.isDone()) {
            GoogleSignInResult result = sr.get();
            handleSignInResult("silent, cached", result, false);

        } else {
            sr.setResultCallback(new ResultCallback<GoogleSignInResult>() {
                @Override
                public void onResult(GoogleSignInResult signInResult) {
                    handleSignInResult("silent, async", signInResult, false);
                }

            });
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        AppLog.log(getLogTag(), "connection suspended: i = " + i);
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        AppLog.log(getLogTag(), "connection failed: " + connectionResult);
        this.connectionResult = connectionResult;
        // The subclass leaves the in-progress state with no account. The saved result makes the
        // next startSignIn open the resolution dialog.
        onSignInStateChanged(false, null);
    }

    protected void revokeAccessAndSignOut() {
        onSignInStateChanged(true, null);

        BatteryKey key = BatteryReader.currentKey();
        // Only a key with an owner ID triggers the removal request. Success and error both go on
        // to sign-out, so a failed request never blocks signing out.
        if (key.hasOwnerId()) {
            new RemoveBatteryRequest(this).executeAsync(key, new ApiRequest.ApiCallback<Void>() {
                @Override
                public void onSuccess(Void result) {
                    signOutAndClear();
                }

                @Override
                public void onError(ApiException error) {
                    signOutAndClear();
                }
            });

        } else {
            signOutAndClear();
        }
    }

    private void signOutAndClear() {
        // The stored account is cleared and the monitor restarted only when the sign-out result
        // arrives, not when it is requested.
        Auth.GoogleSignInApi.signOut(authClient).setResultCallback(new ResultCallback<Status>() {
            @Override
            public void onResult(Status status) {
                AppLog.log(getLogTag(), "sign out: " + status);

                // clear the stored account and restart the monitor
                UserInfoStore.getInstance().saveAccount(null);
                startMonitorService();

                onSignInStateChanged(false, null);
            }
        });
    }

    private void startMonitorService() {
        MonitorService.startWithReason(GoogleSignInBaseActivity.this, MonitorService.MONITOR_REASON_ACCOUNT);
    }
}
