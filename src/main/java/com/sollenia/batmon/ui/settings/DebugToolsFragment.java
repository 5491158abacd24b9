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

/**
 * Debug tools screen, built in code rather than XML. It is reached through the Debug tools row
 * that DebugToolsHelper adds.
 */
public class DebugToolsFragment extends BaseSettingsFragment {
    /**
     * Resets the stored license status to 0 and clears the license data. The main screen's license
     * row shows this once its refreshLicenseStatus runs.
     */
    private Preference createClearLicensePreference(final Context context) {
        Preference pref = new Preference(context);
        pref.K0("Clear license info");
        pref.F0(new androidx.preference.Preference.d_2() {
            @Override
            public boolean a(androidx.preference.Preference preference) {
                UserInfoStore ui = UserInfoStore.getInstance();
                ui.setLicenseStatus(0);
                ui.setLicenseData(null, null);

                return true;
            }
        });
        return pref;
    }

    /**
     * Asks for confirmation naming the product ID, then runs verifyPurchase on the stored license
     * data and reports the outcome in a toast.
     */
    private Preference createConsumePurchasePreference(final Context context) {
        Preference pref = new Preference(context);
        pref.K0("Consume purchase");
        pref.F0(new androidx.preference.Preference.d_2() {
            @Override
            public boolean a(androidx.preference.Preference preference) {
                new androidx.appcompat.app.b_2.a_2(context).
                        f("Consume purchase '" + PurchaseManager.productIdFor(context) + "'?")
                        .i("Cancel", null)
                        .m("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                PurchaseManager pm = new PurchaseManager(requireActivity());
                                UserInfoStore ui = UserInfoStore.getInstance();
                                pm.verifyPurchase(ui.getLicenseData(), new PurchaseManager.PurchaseListener() {
                                    @Override
                                    public void onPurchaseData(String data) {
                                        Toast.makeText(context, "Consumed", Toast.LENGTH_LONG).show();
                                    }

                                    @Override
                                    public void onPurchaseError(int error) {
                                        // The error code is shown as a raw number.
                                        Toast.makeText(context, "Consume error: " + error, Toast.LENGTH_LONG).show();
                                    }
                                });
                            }
                        })
                        .a()
                        .show()
                ;

                return true;
            }
        });
        return pref;
    }

    /**
     * Starts checked. Each change passes the new Boolean to FirebaseAnalytics, and returning true
     * lets the checkbox keep it.
     */
    private Preference createAnalyticsPreference(final Context context) {
        CheckBoxPreference pref = new CheckBoxPreference(context, null);
        pref.K0("Analytics collection");
        pref.B0("analyticsCollection");
        pref.v0(Boolean.TRUE);
        pref.E0(new androidx.preference.Preference.c_2() {
            @Override
            public boolean a(androidx.preference.Preference preference, Object newValue) {
                FirebaseAnalytics.getInstance(context).b((Boolean) newValue);

                return true;
            }
        });

        return pref;
    }

    /**
     * DebugToolsHelper reads the same key, enableDebugTools, to show the Debug tools row without
     * the tap unlock. Unchecking it does not remove a row already present, because that presence
     * is saved in instance state.
     */
    private Preference createDebugToolsPreference(Context context) {
        CheckBoxPreference pref = new CheckBoxPreference(context, null);
        pref.K0("Enable debug tools");
        pref.B0("enableDebugTools");

        return pref;
    }

    /**
     * Emails one block per stored snapshot: its text, then its battery state, then a blank line.
     * With no snapshots the body is empty but the email is still sent.
     */
    private Preference createSampleBuilderPreference(final Context context) {
        Preference pref = new Preference(context);
        pref.K0("Gen SampleBuilder code");
        pref.F0(new androidx.preference.Preference.d_2() {
            @Override
            public boolean a(androidx.preference.Preference preference) {
                StringBuilder sb = new StringBuilder();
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

    /**
     * Sends the log file as an attachment to the support address. If no installed app handles
     * ACTION_SEND_MULTIPLE, startActivity throws.
     */
    private Preference createDebugInfoPreference(final Context context) {
        Preference pref = new Preference(context);
        pref.K0("Send debug info");
        pref.F0(new androidx.preference.Preference.d_2() {
            @Override
            public boolean a(androidx.preference.Preference preference) {
                String address = FeedbackEmail.getSupportEmail(context);
                Intent i = new Intent(Intent.ACTION_SEND_MULTIPLE);
                i.setType("text/plain");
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
        pref.K0("Show get started");
        pref.F0(new androidx.preference.Preference.d_2() {
            @Override
            public boolean a(androidx.preference.Preference preference) {
                Intent i = new Intent(context, GetStartedActivity.class);
                context.startActivity(i);

                return true;
            }
        });

        return pref;
    }

    private Preference createStartServicePreference(final Context context) {
        Preference pref = new Preference(context);
        pref.K0("Start service");
        pref.F0(new androidx.preference.Preference.d_2() {
            @Override
            public boolean a(androidx.preference.Preference preference) {
                MonitorService.startWithReason(context, 4);

                return true;
            }
        });

        return pref;
    }

    /**
     * Crashes the app on purpose, straight from the click handler.
     */
    private Preference createThrowExceptionPreference(Context context) {
        Preference pref = new Preference(context);
        pref.K0("Throw exception");
        pref.F0(new androidx.preference.Preference.d_2() {
            @Override
            public boolean a(androidx.preference.Preference preference) {
                throw new RuntimeException("TEST EXCEPTION");
            }
        });

        return pref;
    }

    /**
     * DebugToolsHelper.isTestProductIdEnabled reads this key and treats a missing value as false.
     */
    private Preference createTestProductPreference(Context context) {
        CheckBoxPreference pref = new CheckBoxPreference(context, null);
        pref.K0("Use test product ID");
        pref.B0("useTestProductId");
        return pref;
    }

    /**
     * Rows appear on screen in the order they are added here.
     */
    @Override
    void buildPreferences(Bundle savedInstanceState) {
        Context context = getContext();

        PreferenceScreen preferenceScreen = B1().a(context);

        preferenceScreen.R0(createDebugToolsPreference(context));
        preferenceScreen.R0(createStartServicePreference(context));
        preferenceScreen.R0(createDebugInfoPreference(context));
        preferenceScreen.R0(createThrowExceptionPreference(context));
        preferenceScreen.R0(createGetStartedPreference(context));
        preferenceScreen.R0(createTestProductPreference(context));
        preferenceScreen.R0(createClearLicensePreference(context));
        preferenceScreen.R0(createConsumePurchasePreference(context));
        preferenceScreen.R0(createAnalyticsPreference(context));
        preferenceScreen.R0(createSampleBuilderPreference(context));

        N1(preferenceScreen);
    }

    @Override
    String getScreenKey() {
        return "screen_settings_debug";
    }

    @Override
    protected CharSequence getTitle() {
        return "Debug tools";
    }
}
