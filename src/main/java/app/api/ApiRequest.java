/*
 * Base for JSON POST calls to the configured API: subclasses supply the URL suffix, build the
 * request body and parse the reply. execute checks the network, sends the body from buildBody with
 * a package/version User-Agent, and on a JSON reply first syncs user data into UserInfoStore and
 * sends analytics events, only then judging the HTTP status. A non-200 status, a non-JSON body,
 * and IO or JSON failures all become ApiException codes, which are logged and rethrown.
 * executeAsync runs execute on an AsyncTask and hands the outcome to an ApiCallback in
 * onPostExecute, since execute and the Google sign-in inside getToken block.
 */
package app.api;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.sollenia.batmon.R;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Iterator;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import app.core.Analytics;
import app.core.NetworkUtils;

import log.AppLog;
import lombok.SneakyThrows;
import util.Truncation;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ApiRequest<RequestType, ResponseType> {

    public interface ApiCallback<ResponseType> {
        void onSuccess(ResponseType response);
        void onError(ApiException error);
    }

    private final static MediaType JSON_TYPE = MediaType.get("application/json; charset=utf-8");

    /**
     * Shared by all requests and built once, on the first execute, from the package name and
     * versionName, e.g. "pkg/1.2".
     */
    private static String userAgent = null;

    private final Context context;

    private final String url;

    public ApiRequest(Context context, String suffix) {
        this.context = context;
        // The suffix is appended as is, so it carries its own path and query, e.g.
        // "batteries?action=remove".
        this.url = context.getString(R.string.CONFIG_API_URL) + suffix;
    }

    @SneakyThrows
    public ResponseType execute(RequestType args) {
        try {
            if (!NetworkUtils.isNetworkAvailable(context)) {
                throw new ApiException(1);
            }

            // buildBody runs before anything is sent; subclasses that call putUserInfo sign in
            // here, and an ApiException from that skips the network call.
            String content = buildBody(args).toString();

            if (userAgent == null) {
                try {
                    final String packageName = context.getPackageName();
                    final String version = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
                    userAgent = packageName + "/" + version;
                } catch (PackageManager.NameNotFoundException e) {
                    throw new RuntimeException(e);
                }
            }

            Request request = new Request.Builder()
                    .url(url)
                    .post(RequestBody.create(JSON_TYPE, content))
                    .header("User-Agent", userAgent)
                    .build();

            try {
                // A new OkHttpClient is created for each call, and execute blocks until the reply
                // arrives.
                Response response = new OkHttpClient().newCall(request).execute();

                String responseContent = response.body().string();

                JSONObject responseJson = null;
                // The content type is compared to the full MediaType including the charset, so a
                // JSON reply without charset=utf-8 is treated as not JSON.
                if (response.body().contentType().equals(JSON_TYPE)) {
                    responseJson = new JSONObject(responseContent);

                    // These run before the status check, so user data and events in an error reply
                    // are still applied.
                    updateUser(responseJson);
                    handleEvents(responseJson);
                }

                // Example: a 402 reply becomes code 0x2402, with the body cut by
                // Truncation.truncate at 500 as details.
                if (response.code() != HttpURLConnection.HTTP_OK) {
                    throw new ApiException(
                            ApiException.toStatusCode(response.code()),
                            Truncation.truncate(responseContent, 500));
                } else if (responseJson == null) {
                    // A 200 reply that is not JSON counts as a parse error, code 2.
                    throw new ApiException(2, "bad content type: " + response.body().contentType());
                } else {
                    return parseResponse(responseJson);
                }
            } catch (IOException e) {
                throw new ApiException(3, e);
            } catch (JSONException e) {
                throw new ApiException(2, e);
            }
        } catch (ApiException e) {
            AppLog.log("api", "Error: " + e);
            throw e;
        }
    }

    /**
     * The callback runs in onPostExecute after the background work; any failure other than
     * ApiException is rethrown there as a RuntimeException instead of reaching the callback.
     */
    public void executeAsync(RequestType args, final ApiCallback<ResponseType> callback) {
        new AsyncTask<Object, Void, Object>() {
            // Set in doInBackground and read in onPostExecute; a null result with no error still
            // counts as success, as with Void responses.
            Exception error;

            @Override
            @SuppressWarnings("unchecked")
            protected Object doInBackground(Object... objects) {
                try {
                    return ApiRequest.this.execute((RequestType) objects[0]);
                } catch (Exception e) {
                    error = e;
                }
                return null;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void onPostExecute(Object result) {
                if (error != null) {
                    if (error instanceof ApiException) {
                        callback.onError((ApiException) error);
                    } else {
                        throw new RuntimeException(error);
                    }
                } else {
                    callback.onSuccess((ResponseType) result);
                }
            }
        }.execute(args);

    }

    abstract JSONObject buildBody(RequestType args) throws ApiException;

    abstract ResponseType parseResponse(JSONObject json) throws JSONException;

    /**
     * Adds a "user" object with the name and ID token, plus licenseType and licenseData only when
     * the store has a license type. Whatever getToken throws propagates, so a sign-in failure
     * stops the request.
     */
    protected void putUserInfo(JSONObject json) {
        final String token = getToken();

        JSONObject userJson = new JSONObject();
        try {
            UserInfoStore userInfoStore = UserInfoStore.getInstance();
            userJson.put("name", userInfoStore.getUserName());
            userJson.put("token", token);
            if (userInfoStore.hasLicenseType()) {
                userJson.put("licenseType", userInfoStore.getLicenseType());
                userJson.put("licenseData", userInfoStore.getLicenseData());
            }
            json.put("user", userJson);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Success with a token expiring within five minutes gives code 6; failure with status 4 gives
     * code 4; any other failure code c becomes withAuthFlag(c), e.g. 7 becomes 0x1007.
     */
    @SneakyThrows
    protected String getToken() {
        GoogleSignInHelper.SignInResult result = GoogleSignInHelper.signIn(context);
        if (result.isSuccess()) {
            GoogleSignInAccount account = result.getAccount();
            if (isTokenExpired(account)) {
                throw new ApiException(6, result.getDetails());
            } else {
                return account.getIdToken();
            }
        } else {
            int code = result.getCode();
            if (code == 4) {
                throw new ApiException(4, result.getDetails());
            } else {
                throw new ApiException(
                        ApiException.withAuthFlag(code),
                        result.getDetails());
            }
        }
    }

    private boolean isTokenExpired(GoogleSignInAccount account) {
        final long fiveMinutes = 1000 * 60 * 5; //   5 minutes
        final long startTime = System.currentTimeMillis() + fiveMinutes;
        final long tokenTime = account.getExpirationTimeSecs() * 1000L; // from seconds to millis
        // Expired when the token expires less than 300000 ms from now, so it is still valid when
        // the server gets it. Times already past count as expired.
        return tokenTime < startTime;
    }

    protected Context getContext() {
        return context;
    }

    /**
     * Types 0 and 1 pass through unchanged; every other value, negatives included, goes through
     * UserInfoStore.withFlagTwo.
     */
    private int mapLicenseType(int type) {
        switch (type) {
            case 0: return 0;
            case 1: return 1;
            default: return UserInfoStore.withFlagTwo(type);
        }
    }

    /**
     * userId is required, and getLong throws JSONException when it is missing, while trialEnd and
     * licenseStatus default to 0 when absent. Each field is written only when it differs, and a
     * single ACTION_USER_INFO_UPDATED local broadcast goes out if any of them changed.
     */
    protected void updateUser(JSONObject json) throws JSONException {
        boolean userInfoUpdated = false;
        final JSONObject userJson = json.optJSONObject("user");
        if (userJson != null) {
            final long userId = userJson.getLong("userId");
            final long trialEnd = userJson.optLong("trialEnd");
            final int licenseStatus = mapLicenseType(userJson.optInt("licenseStatus"));

            final UserInfoStore userInfoStore = UserInfoStore.getInstance();

            // The null test must come first, because comparing with the long userId unboxes the
            // stored value.
            if (userInfoStore.getUserId() == null || userInfoStore.getUserId() != userId) {
                userInfoStore.setUserId(userId);
                userInfoUpdated = true;
            }
            if (userInfoStore.getTrialEnd() != trialEnd) {
                userInfoStore.setTrialEnd(trialEnd);
                userInfoUpdated = true;
            }
            if (userInfoStore.getLicenseStatus() != licenseStatus) {
                userInfoStore.setLicenseStatus(licenseStatus);
                userInfoUpdated = true;
            }
        }
        if (userInfoUpdated) {
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("ACTION_USER_INFO_UPDATED"));
        }
    }

    /**
     * Only the keys of "events" are read; their values are ignored and unknown keys are skipped.
     */
    protected void handleEvents(JSONObject json) {
        final JSONObject eventsJson = json.optJSONObject("events");
        if (eventsJson != null) {
            for (Iterator<String> it = eventsJson.keys(); it.hasNext();) {
                String event = it.next();
                switch (event) {
                    case "userCreated": Analytics.getInstance().newEvent("sign_up").send(); break;
                    case "trialStarted": Analytics.getInstance().newEvent("trial_started").send(); break;
                }
            }
        }
    }
}
