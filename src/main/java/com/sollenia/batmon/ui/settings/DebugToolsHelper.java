/*
 * Decides when the main settings show a Debug tools entry that opens DebugToolsFragment. The
 * constructor resolves the category and build-info keys and runs setup at once, so the preferences
 * must already be inflated. The entry is added right away if saved state or the stored
 * enableDebugTools flag says so; otherwise a tap listener on the build-info row adds it on unlock.
 * saveState records whether the entry is present, so a recreated screen restores it.
 */
package com.sollenia.batmon.ui.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;

public class DebugToolsHelper {
    private androidx.preference.PreferenceManager preferenceManager;
    private Context context;
    private String categoryKey;
    private String buildInfoKey;

    DebugToolsHelper(androidx.preference.PreferenceManager preferenceManager, int categoryKeyId, int buildInfoKeyId, Bundle savedInstanceState)
    {
        this.preferenceManager = preferenceManager;
        this.context = preferenceManager.getContext();

        categoryKey = context.getString(categoryKeyId);
        buildInfoKey = context.getString(buildInfoKeyId);

        setup(savedInstanceState);
    }

    private void addDebugToolsPreference()
    {
        // Opening it goes through the fragment class name, which SettingsActivity turns into a
        // fragment in onPreferenceStartFragment.
        Preference debugToolsPref = new net.xpece.android.support.preference.Preference(preferenceManager.getContext());
        debugToolsPref.setKey("screenDebugTools");
        debugToolsPref.setTitle("Debug tools");
        debugToolsPref.setFragment(DebugToolsFragment.class.getName());

        // The category key must name a PreferenceCategory, otherwise this cast fails.
        PreferenceCategory debugCategory = (PreferenceCategory) preferenceManager.findPreference(categoryKey);
        debugCategory.addPreference(debugToolsPref);
    }

    private void setup(Bundle savedInstanceState)
    {
        if (wasAddedInState(savedInstanceState) || isEnabledInPrefs()) {
            addDebugToolsPreference();
        } else {
            // The build-info key must name a preference implementing BuildInfoTappable. The tap
            // unlock writes no stored flag, so it lasts only as long as saved state carries it.
            BuildInfoTappable buildInfo = (BuildInfoTappable) preferenceManager.findPreference(buildInfoKey);
            buildInfo.setTapListener(new BuildInfoTappable.TapListener() {
                @Override
                public void onTapped(Preference preference) {
                    //debug tools unlock code
                    addDebugToolsPreference();

                    Toast.makeText(context, "Debug tools unlocked", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private boolean wasAddedInState(Bundle savedInstanceState)
    {
        return savedInstanceState != null && savedInstanceState.getBoolean("stateDebugToolsAdded", false);
    }

    private boolean isEnabledInPrefs()
    {
        return readDebugToolsFlag(preferenceManager.getSharedPreferences());
    }

    public static boolean isDebugToolsEnabled(Context context)
    {
        // Static variant for callers without a helper; both paths read enableDebugTools with false
        // as the default.
        return readDebugToolsFlag(androidx.preference.PreferenceManager.getDefaultSharedPreferences(context));
    }

    private static boolean readDebugToolsFlag(SharedPreferences p)
    {
        return p.getBoolean("enableDebugTools", false);
    }

    public static boolean isTestProductIdEnabled(Context context)
    {
        SharedPreferences p = androidx.preference.PreferenceManager.getDefaultSharedPreferences(context);
        return p.getBoolean("useTestProductId", false);
    }

    void saveState(Bundle outState)
    {
        if (preferenceManager.findPreference("screenDebugTools") != null) {
            outState.putBoolean("stateDebugToolsAdded", true);
        }
    }

}
