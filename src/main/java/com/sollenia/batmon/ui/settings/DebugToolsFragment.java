/*
 * Debug settings screen built entirely in code: buildPreferences creates one preference per tool
 * and adds them to a fresh screen in display order. Two checkboxes store flags under keys that
 * DebugToolsHelper reads, and a third toggles analytics collection. The plain rows run an action
 * when clicked, such as clearing license data, mailing debug info, starting the monitor service or
 * throwing a test exception, and their click handlers return true to mark the click as handled.
 */
package com.sollenia.batmon.ui.settings;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.preference.PreferenceScreen;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.sollenia.batmon.R;
import com.sollenia.batmon.monitor.MonitorService;
import com.sollenia.batmon.ui.GetStartedActivity;

import java.util.ArrayList;

import app.api.UserInfoStore;
import app.battery.BatterySnapshot;
import app.core.FeedbackEmail;
import app.core.PurchaseManager;
import app.errorreport.BatteryStatusWriter;
import loaders.SampleRegistry;

import net.xpece.android.support.preference.CheckBoxPreference;
import net.xpece.android.support.preference.Preference;

public class DebugToolsFragment extends BaseSettingsFragment {
    /**
     * Sets the stored license status to 0 and passes null for both license data values, with no
     * confirmation or feedback on screen.
     */
    private Preference createClearLicensePreference(final Context context) {
        Preference pref = new Preference(context);
        pref.setTitle("Clear license info");
        // The row is the xpece Preference subclass, while its listeners use the androidx
        // interfaces it inherits.
        pref.setOnPreferenceClickListener(new androidx.preference.Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(androidx.preference.Preference preference) {
                UserInfoStore ui = UserInfoStore.getInstance();
                ui.setLicenseStatus(0);
                ui.setLicenseData(null, null);

                return true;
            }
        });
        return pref;
    }

    private Preference createConsumePurchasePreference(final Context context) {
        Preference pref = new Preference(context);
        pref.setTitle("Consume purchase");
        pref.setOnPreferenceClickListener(new androidx.preference.Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(androidx.preference.Preference preference) {
                // Asks for confirmation first; Cancel has no listener and only closes the dialog.
                new androidx.appcompat.app.AlertDialog.Builder(context).
                        setMessage("Consume purchase '" + PurchaseManager.productIdFor(context) + "'?")
                        .setNegativeButton("Cancel", null)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Created only on confirm, with the hosting activity; the stored
                                // license data goes to verifyPurchase and the outcome is shown as
                                // a long toast, with an error given as its numeric code.
                                PurchaseManager pm = new PurchaseManager(requireActivity());
                                UserInfoStore ui = UserInfoStore.getInstance();
                                pm.verifyPurchase(ui.getLicenseData(), new PurchaseManager.PurchaseListener() {
                                    @Override
                                    public void onPurchaseData(String data) {
                                        Toast.makeText(context, "Consumed", Toast.LENGTH_LONG).show();
                                    }

                                    @Override
                                    public void onPurchaseError(int error) {
                                        Toast.makeText(context, "Consume error: " + error, Toast.LENGTH_LONG).show();
                                    }
                                });
                            }
                        })
                        .create()
                        .show()
                ;

                return true;
            }
        });
        return pref;
    }

    private Preference createAnalyticsPreference(final Context context) {
        CheckBoxPreference pref = new CheckBoxPreference(context, null);
        pref.setTitle("Analytics collection");
        pref.setKey("analyticsCollection");
        // Checked by default; the change listener runs only when the user toggles the box, so the
        // default value alone makes no call to Firebase.
        pref.setDefaultValue(Boolean.TRUE);
        pref.setOnPreferenceChangeListener(new androidx.preference.Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(androidx.preference.Preference preference, Object newValue) {
                // Returning true lets the checkbox store the new value.
                FirebaseAnalytics.getInstance(context).setAnalyticsCollectionEnabled((Boolean) newValue);

                return true;
            }
        });

        return pref;
    }

    private Preference createDebugToolsPreference(Context context) {
        CheckBoxPreference pref = new CheckBoxPreference(context, null);
        pref.setTitle("Enable debug tools");
        // Same key DebugToolsHelper reads to add the Debug tools entry to the main settings
        // without the tap unlock; with no default set, it reads as unchecked until stored.
        pref.setKey("enableDebugTools");

        return pref;
    }

    private Preference createSampleBuilderPreference(final Context context) {
        Preference pref = new Preference(context);
        pref.setTitle("Gen SampleBuilder code");
        pref.setOnPreferenceClickListener(new androidx.preference.Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(androidx.preference.Preference preference) {
                StringBuilder sb = new StringBuilder();
                // Each snapshot is written as its string form, then its state, then a blank line;
                // with no snapshots the mail body is empty.
                for (BatterySnapshot s : SampleRegistry.getBatteries(context)) {
                    sb.append(s);
                    BatteryStatusWriter.writeBatteryState(sb, s, 200);
                    sb.append("\n\n");
                }

                String subject = context.getString(R.string.app_name) + ": SampleBuilder code";
                FeedbackEmail.sendEmail(context, subject, sb.toString(), false);

                return true;
            }
        });

        return pref;
    }

    private Preference createDebugInfoPreference(final Context context) {
        Preference pref = new Preference(context);
        pref.setTitle("Send debug info");
        pref.setOnPreferenceClickListener(new androidx.preference.Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(androidx.preference.Preference preference) {
                String address = FeedbackEmail.getSupportEmail(context);
                // ACTION_SEND_MULTIPLE is used because the attachment goes in EXTRA_STREAM as a
                // list, here holding the one URI from createLogAttachment.
                Intent i = new Intent(Intent.ACTION_SEND_MULTIPLE);
                i.setType("text/plain");
                // EXTRA_EMAIL takes an array of addresses; only the support address is set.
                i.putExtra(Intent.EXTRA_EMAIL, new String[]{address});

                String subject = context.getString(R.string.app_name) + ": " + "Debug info";
                i.putExtra(Intent.EXTRA_SUBJECT, subject);

                ArrayList<Uri> attachments = new ArrayList<>();
                attachments.add(FeedbackEmail.createLogAttachment(context));
                i.putParcelableArrayListExtra(Intent.EXTRA_STREAM, attachments);

                context.startActivity(i);

                return true;
            }
        });

        return pref;
    }

    private Preference createGetStartedPreference(final Context context) {
        Preference pref = new Preference(context);
        pref.setTitle("Show get started");
        pref.setOnPreferenceClickListener(new androidx.preference.Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(androidx.preference.Preference preference) {
                Intent i = new Intent(context, GetStartedActivity.class);
                context.startActivity(i);

                return true;
            }
        });

        return pref;
    }

    private Preference createStartServicePreference(final Context context) {
        Preference pref = new Preference(context);
        pref.setTitle("Start service");
        pref.setOnPreferenceClickListener(new androidx.preference.Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(androidx.preference.Preference preference) {
                MonitorService.startWithReason(context, MonitorService.MONITOR_REASON_USER);

                return true;
            }
        });

        return pref;
    }

    private Preference createThrowExceptionPreference(Context context) {
        Preference pref = new Preference(context);
        pref.setTitle("Throw exception");
        pref.setOnPreferenceClickListener(new androidx.preference.Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(androidx.preference.Preference preference) {
                // Deliberate: the exception leaves the click handler uncaught, so the app's crash
                // path runs as it would for a real crash.
                throw new RuntimeException("TEST EXCEPTION");
            }
        });

        return pref;
    }

    private Preference createTestProductPreference(Context context) {
        CheckBoxPreference pref = new CheckBoxPreference(context, null);
        pref.setTitle("Use test product ID");
        // Same key DebugToolsHelper.isTestProductIdEnabled reads, which treats an unset value as
        // false.
        pref.setKey("useTestProductId");
        return pref;
    }

    @Override
    void buildPreferences(Bundle savedInstanceState) {
        // Preferences are created against the fragment's context, and the screen comes from this
        // fragment's preference manager, so checkbox values load from its shared preferences.
        Context context = getContext();

        PreferenceScreen preferenceScreen = getPreferenceManager().createPreferenceScreen(context);

        // The order of these calls is the order the rows appear on screen.
        preferenceScreen.addPreference(createDebugToolsPreference(context));
        preferenceScreen.addPreference(createStartServicePreference(context));
        preferenceScreen.addPreference(createDebugInfoPreference(context));
        preferenceScreen.addPreference(createThrowExceptionPreference(context));
        preferenceScreen.addPreference(createGetStartedPreference(context));
        preferenceScreen.addPreference(createTestProductPreference(context));
        preferenceScreen.addPreference(createClearLicensePreference(context));
        preferenceScreen.addPreference(createConsumePurchasePreference(context));
        preferenceScreen.addPreference(createAnalyticsPreference(context));
        preferenceScreen.addPreference(createSampleBuilderPreference(context));

        // buildPreferences runs from onCreatePreferences, so the screen is built once per fragment
        // creation.
        setPreferenceScreen(preferenceScreen);
    }

    @Override
    String getScreenKey() {
        // Key passed to ScreenTracker by the base class on start and stop.
        return "screen_settings_debug";
    }

    @Override
    protected CharSequence getTitle() {
        // Set as the activity title by the base class's onStart.
        return "Debug tools";
    }
}
