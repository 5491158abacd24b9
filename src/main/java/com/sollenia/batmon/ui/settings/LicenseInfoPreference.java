package com.sollenia.batmon.ui.settings;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;

import com.sollenia.batmon.R;
import com.sollenia.batmon.ui.LicenseInfoActivity;

/**
 * A category that creates its own license status row. Clicking that row opens LicenseInfoActivity.
 */
public class LicenseInfoPreference extends PreferenceCategory {

    public LicenseInfoPreference(Context context) {
        super(context);
        init();
    }

    public LicenseInfoPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LicenseInfoPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public LicenseInfoPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {

    }

    private void bindLicenseSummary(Preference preference) {
        preference.K0(LicenseInfoActivity.getLicenseText(u()));
    }

    @Override
    protected void X(androidx.preference.f_2 preferenceManager) {
        super.X(preferenceManager);

        // The row is built here, after the superclass call, rather than in a constructor.
        final Preference pref = new Preference(u());
        // This key must match the lookup in refreshLicenseStatus.
        pref.B0("licenseStatusPreference");
        bindLicenseSummary(pref);
        pref.H0(R.string.license_info_summary);
        pref.F0(new Preference.d_2() {
            @Override
            public boolean a(Preference preference) {
                u().startActivity(new Intent(u(), LicenseInfoActivity.class));

                return true;
            }
        });
        R0(pref);
    }

    /**
     * Does nothing while the status row is absent, for example before X has run.
     */
    public void refreshLicenseStatus() {
        Preference pref = S0("licenseStatusPreference");
        if (pref != null) {
            bindLicenseSummary(pref);
        }
    }
}
