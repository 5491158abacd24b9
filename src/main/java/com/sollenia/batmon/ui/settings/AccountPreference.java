package com.sollenia.batmon.ui.settings;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import androidx.preference.Preference;

import com.sollenia.batmon.R;
import com.sollenia.batmon.ui.AccountInfoActivity;

import app.api.UserInfoStore;

/**
 * Settings row for the account. Opening it starts AccountInfoActivity.
 */
public class AccountPreference extends Preference {

    public AccountPreference(Context context) {
        super(context);
        refreshSummary();
    }

    public AccountPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshSummary();
    }

    public AccountPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        refreshSummary();
    }

    /**
     * Shows the display name when signed in, otherwise a fixed signed-out text.
     * MainSettingsFragment calls this again from onStart, so the text follows later sign-in changes.
     */
    public void refreshSummary() {
        UserInfoStore ui = UserInfoStore.getInstance();
        if (ui.isSignedIn()) {
            setSummary(ui.getDisplayName());
        } else {
            setSummary(R.string.account_summary_signed_out);
        }
    }

    /**
     * The superclass behaviour runs before the activity is started.
     */
    @Override
    protected void onClick() {
        super.onClick();
        getContext().startActivity(new Intent(getContext(), AccountInfoActivity.class));
    }
}
