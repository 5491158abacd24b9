/*
 * Notification settings sub-screen inflated from R.xml.settings_notif, reached from the main
 * screen once notification permission is granted.
 */
package com.sollenia.batmon.ui.settings;

import android.os.Bundle;

import com.sollenia.batmon.R;

public class NotificationSettingsFragment extends BaseSettingsFragment {

    @Override
    void buildPreferences(Bundle savedInstanceState) {
        addPreferencesFromResource(R.xml.settings_notif);
    }

    @Override
    String getScreenKey() {
        return "screen_settings_notif";
    }

    @Override
    protected CharSequence getTitle() {
        return getString(R.string.settings_notif_screen);
    }


}
