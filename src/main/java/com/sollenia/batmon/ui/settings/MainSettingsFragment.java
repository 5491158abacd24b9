/*
 * Root settings screen. It inflates R.xml.settings, wires click actions for rating, feedback and
 * the privacy policy, and hands debug-tools setup to a DebugToolsHelper whose state it saves. On
 * every resume it checks notification permission and switches the notifications row between
 * requesting permission, with a warning icon, and opening NotificationSettingsFragment. On start
 * it refreshes the account and license rows.
 */
package com.sollenia.batmon.ui.settings;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import androidx.preference.Preference;

import com.sollenia.batmon.R;
import com.sollenia.batmon.ui.FeedbackDialog;

import app.core.RateHelper;
import app.ui.NotificationPermission;

public class MainSettingsFragment extends BaseSettingsFragment {
    private DebugToolsHelper debugToolsHelper;

    private void updateNotificationWarning(boolean hasPermission) {
        // The notifications key must map to a WarningPreference in the inflated XML.
        WarningPreference notificationsPref = (WarningPreference) findPreferenceByRes(R.string.PREF_SCR_NOTIF);
        if (!hasPermission) {
            notificationsPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    // Request code 0 must match the check in onRequestPermissionsResult.
                    new NotificationPermission(requireActivity(), 0).requestPermissionWith(MainSettingsFragment.this);
                    return true;
                }
            });
        } else {
            // Clearing the listener lets the click fall through to fragment navigation; while a
            // listener is set and returns true, the click stops there, even if a fragment name was
            // set earlier.
            notificationsPref.setOnPreferenceClickListener(null);
            notificationsPref.setFragment(NotificationSettingsFragment.class.getName());
        }
        notificationsPref.setWarningVisible(!hasPermission);
    }

    @Override
    void buildPreferences(Bundle savedInstanceState) {
        addPreferencesFromResource(R.xml.settings);

        findPreferenceByRes(R.string.PREF_RATE_IT).setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                RateHelper.openStoreListing(requireContext());
                return true;
            }
        });

        findPreferenceByRes(R.string.PREF_SEND_FEEDBACK).setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // The dialog is created with this screen's key.
                androidx.fragment.app.DialogFragment fragment = FeedbackDialog.newInstance(MainSettingsFragment.this.getScreenKey());
                fragment.show(MainSettingsFragment.this.getParentFragmentManager(), null);

                return true;
            }
        });

        findPreferenceByRes(R.string.PREF_PRIVACY_POLICY).setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // The privacy policy address is a string resource; viewing it relies on an app
                // that handles ACTION_VIEW for that URI.
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(MainSettingsFragment.this.getString(R.string.CONFIG_PRIVACY_POLICY_URI)));
                MainSettingsFragment.this.startActivity(i);

                return true;
            }
        });

        // Must come after addPreferencesFromResource, since the helper looks up the category and
        // build-info row straight away.
        debugToolsHelper = new DebugToolsHelper(getPreferenceManager(),
                R.string.PREF_CAT_OTHER,
                R.string.PREF_BUILD_INFO,
                savedInstanceState);
    }

    @Override
    String getScreenKey() {
        return "screen_settings";
    }

    @Override
    CharSequence getTitle() {
        return getString(R.string.settings);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 0 is handled; an empty result array, as when the request is cancelled,
        // counts as denied.
        if (requestCode == 0) {
            updateNotificationWarning(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Checked again on every onResume, since permission can change outside the app.
        updateNotificationWarning(NotificationPermission.hasPermission(requireContext()));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // debugToolsHelper is set by this point because buildPreferences runs in onCreate, before
        // any state save.
        debugToolsHelper.saveState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Both casts require the XML to declare these keys with these preference classes.
        AccountPreference p = (AccountPreference) findPreferenceByRes(R.string.PREF_ACCOUNT_INFO);
        p.refreshSummary();

        LicenseInfoPreference pl = (LicenseInfoPreference) findPreferenceByRes(R.string.PREF_LICENSE_INFO);
        pl.refreshLicenseStatus();
    }

}
