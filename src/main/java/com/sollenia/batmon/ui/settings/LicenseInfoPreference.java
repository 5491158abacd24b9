/*
 * Settings category that, once attached to a preference hierarchy, adds one child row titled with
 * the current license text from LicenseInfoActivity, and that row opens that activity on click.
 * refreshLicenseStatus finds the row by its fixed key and rereads the title, so the text can
 * follow license changes without rebuilding the screen.
 */
package com.sollenia.batmon.ui.settings;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;

import com.sollenia.batmon.R;
import com.sollenia.batmon.ui.LicenseInfoActivity;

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
        // The title, not the summary, carries the license text; the summary keeps the fixed
        // resource text.
        preference.setTitle(LicenseInfoActivity.getLicenseText(getContext()));
    }

    @Override
    protected void onAttachedToHierarchy(androidx.preference.PreferenceManager preferenceManager) {
        // The child is added here rather than in a constructor because adding a child needs the
        // category's preference manager, which exists only from attachment on.
        super.onAttachedToHierarchy(preferenceManager);

        final Preference pref = new Preference(getContext());
        // Fixed key that refreshLicenseStatus uses to find this row again.
        pref.setKey("licenseStatusPreference");
        bindLicenseSummary(pref);
        pref.setSummary(R.string.license_info_summary);
        pref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                getContext().startActivity(new Intent(getContext(), LicenseInfoActivity.class));

                return true;
            }
        });
        addPreference(pref);
    }

    /**
     * Does nothing while the status row is absent, for example before onAttachedToHierarchy has run.
     */
    public void refreshLicenseStatus() {
        Preference pref = findPreference("licenseStatusPreference");
        if (pref != null) {
            bindLicenseSummary(pref);
        }
    }
}
