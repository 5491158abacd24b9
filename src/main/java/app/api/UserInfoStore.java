/*
 * Keeps sign-in and licence state in one persisted BasePrefs store. Each setter writes one or two
 * keys through edit() and commits at once. Each getter reads the current params and falls back to
 * a default. saveAccount is where the signed-in user changes, and it wipes the server-derived keys
 * so that a new account never inherits another user's id, trial or licence status. isLicensed
 * combines the stored licence status with the trial end time.
 */
package app.api;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import app.prefs.BasePrefs;
import app.prefs.ParamMap;
import app.prefs.ParamUpdate;

/**
 * Process-wide singleton over the "user_info" store: the signed-in account, what the server said
 * about the user (user id, trial end, licence status) and the purchase data sent to the server.
 * init must run before getInstance.
 */
public class UserInfoStore extends BasePrefs {

    /**
     * Licence status as the server reports it in its "user" block: 0 no licence, 1 licensed.
     * Any other value is an error code, flagged by withFlagOne (billing) or withFlagTwo (server).
     */
    public static final int LICENSE_STATUS_NONE = 0;
    public static final int LICENSE_STATUS_LICENSED = 1;

    /**
     * init and getInstance both guard this with the class lock, so every thread sees the same
     * instance.
     */
    private static UserInfoStore instance;

    private UserInfoStore(Context context) {
        super(context, "user_info");
    }

    /**
     * Later calls are ignored, so the first context passed is the one kept.
     */
    public static void init(Context context) {
        synchronized (UserInfoStore.class) {
            if (instance == null) {
                instance = new UserInfoStore(context);
            }
        }
    }

    /**
     * Throws until init has run.
     */
    public static UserInfoStore getInstance() {
        synchronized (UserInfoStore.class) {
            if (instance == null) {
                throw new RuntimeException("not initialized");
            }
            return instance;
        }
    }

    /**
     * Marks a billing error code as a licence status, e.g. 7 gives 0x1007.
     */
    public static int withFlagOne(int code) {
        // The OR keeps the code's low bits. A code below 0x1000 can therefore be read back with
        // status & 0xFFF. A flagged value is never 0 or 1, so it is never taken as licensed.
        return 0x1000 | code;
    }

    /**
     * Marks a server licence status other than 0 and 1 as an error, e.g. 3 gives 0x2003.
     */
    public static int withFlagTwo(int code) {
        // Same scheme with a different bit, so billing errors and server errors stay apart.
        return 0x2000 | code;
    }

    /**
     * Stores the signed-in account, or forgets it when account is null. When the account changes,
     * what the server said about the previous user is forgotten too.
     */
    public void saveAccount(GoogleSignInAccount account) {
        // An account whose getId() is null is handled like no account: the server keys are cleared
        // and googleId is removed.
        String googleId = account != null ? account.getId() : null;
        ParamUpdate update = edit();
        // The new id is compared with the stored id before that id is overwritten. Re-saving the
        // same account keeps the user id, trial and licence. Example: stored "A" and new "B"
        // removes the four keys, then googleId is set to "B". licenseType and licenseData are not
        // in this list, so stored purchase data survives an account change.
        if (googleId == null || !googleId.equals(getGoogleId())) {
            update.remove("userId")
                    .remove("trialEnd")
                    .remove("licenseStatus")
                    .remove("trialReminderShown");
        }
        // A null account gives null values, which remove the keys.
        update.putString("googleId", googleId)
                .putString("displayName", account != null ? account.getDisplayName() : null)
                .putString("email", account != null ? account.getEmail() : null);
        // A single commit applies the removals and the new account values together.
        update.commit();
    }

    public boolean isSignedIn() {
        return getGoogleId() != null;
    }

    public String getGoogleId() {
        return getParams().getString("googleId", null);
    }

    public String getDisplayName() {
        return getParams().getString("displayName", null);
    }

    public String getEmail() {
        return getParams().getString("email", null);
    }

    /**
     * The name sent to the server, which shows it to the people the batteries are shared with:
     * the display name, or the e-mail address when the account has none.
     */
    public String getUserName() {
        String name = getDisplayName();
        // An empty display name counts as missing and falls back to the e-mail, which may itself
        // be null.
        return name != null && name.length() > 0 ? name : getEmail();
    }

    /**
     * Null until the server has answered for the signed-in account.
     */
    public Long getUserId() {
        ParamMap params = getParams();
        // hasKey tells "never set" apart from a stored 0. The 0L default is therefore never
        // returned for a missing key, and null means the id is unknown.
        return params.hasKey("userId") ? params.getLong("userId", 0L) : null;
    }

    public void setUserId(long userId) {
        edit().putLong("userId", userId).commit();
    }

    /**
     * 0 while the server has not started a trial.
     */
    public long getTrialEnd() {
        return getParams().getLong("trialEnd", 0L);
    }

    public void setTrialEnd(long trialEnd) {
        edit().putLong("trialEnd", trialEnd).commit();
    }

    public boolean isTrialStarted() {
        // Any stored end counts as started, even one in the past. An expired trial is started but
        // not active.
        return getTrialEnd() != 0;
    }

    public boolean isTrialActive() {
        // The end is compared with the device clock in milliseconds. With no trial (end 0) this is
        // false for any clock after the epoch.
        return System.currentTimeMillis() < getTrialEnd();
    }

    public boolean isTrialReminderShown() {
        return getParams().getBoolean("trialReminderShown", false);
    }

    public void setTrialReminderShown(boolean shown) {
        edit().putBoolean("trialReminderShown", shown).commit();
    }

    public int getLicenseStatus() {
        return getParams().getInt("licenseStatus", LICENSE_STATUS_NONE);
    }

    public void setLicenseStatus(int licenseStatus) {
        edit().putInt("licenseStatus", licenseStatus).commit();
    }

    /**
     * True only when the server reported a licence for this user, or while the trial the server
     * started is running. Stored purchase data alone never counts.
     */
    public boolean isLicensed() {
        // A flagged error status such as 0x1007 is neither 0 nor 1, so it counts as unlicensed
        // unless the trial is running.
        return getLicenseStatus() == LICENSE_STATUS_LICENSED || isTrialActive();
    }

    /**
     * The source of the stored purchase data, e.g. "play_inapp", or null.
     */
    public String getLicenseType() {
        return getParams().getString("licenseType", null);
    }

    public boolean hasLicenseType() {
        return getLicenseType() != null;
    }

    /**
     * The purchase data that is sent to the server for checking.
     */
    public String getLicenseData() {
        return getParams().getString("licenseData", null);
    }

    /**
     * Null type and data forget the stored purchase.
     */
    public void setLicenseData(String licenseType, String licenseData) {
        edit().putString("licenseType", licenseType)
                .putString("licenseData", licenseData)
                .commit();
    }

    /**
     * Null data means no purchase, so the source is forgotten with it.
     */
    public void setPurchaseData(String source, String purchaseData) {
        // Example: setPurchaseData("play_inapp", null) stores a null type and null data, which
        // removes both.
        setLicenseData(purchaseData != null ? source : null, purchaseData);
    }

    @Override
    protected String getName() {
        return "UserInfoStore";
    }

    @Override
    protected ParamUpdate loadInitial(ParamMap params) {
        // Supplies no initial values.
        return null;
    }

    /**
     * Nothing runs on change; every getter reads fresh values through getParams.
     */
    @Override
    protected void onParamsChanged(ParamMap oldParams, ParamMap newParams) {
    }
}
