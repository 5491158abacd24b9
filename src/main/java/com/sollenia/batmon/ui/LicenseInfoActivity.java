/*
 * Shows the app's license or trial state and lets the user buy or restore a purchase through the
 * billing helper. updateViews is the single redraw point: it reads the status from the user info
 * store, toggles a progress bar against the content, and sets the title, summary and button
 * states. It runs on start, on each user-info-updated broadcast and after every purchase result.
 * PurchaseResultListener records each result in the store before redrawing.
 */
package com.sollenia.batmon.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.sollenia.batmon.R;
import com.sollenia.batmon.monitor.MonitorService;

import app.api.UserInfoStore;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.ui.BatteryFormatter;
import log.AppLog;
import app.core.PurchaseManager;
import app.core.ScreenTracker;

public class LicenseInfoActivity
    extends AppCompatActivity {

  private TextView titleView;
  private TextView summaryView;

  /**
   * Registered only between onStart and onStop, so broadcasts redraw the screen only while it is
   * started.
   */
  private BroadcastReceiver licenseReceiver = new LicenseInfoReceiver(this);
  /**
   * Package-visible so the purchase click listener can launch purchases with it; it is created at
   * the end of onCreate.
   */
  PurchaseManager billingHelper;
  private View purchaseButton;
  private View restoreButton;

  /**
   * Builds the one-line status title. During the trial the day count is also passed as the plural
   * quantity, so 3 days left picks the plural form filled with 3.
   */
  static public String getLicenseText(Context context) {
    final BatteryFormatter.LicenseStatus licenseStatus = BatteryFormatter.getLicenseStatus(UserInfoStore.getInstance());
    switch (licenseStatus) {
      case TRIAL_NOT_STARTED:
        return context.getString(R.string.trial_not_started);

      case TRIAL_PERIOD: {
        final int trialDaysLeft = BatteryFormatter.getTrialDaysLeft();
        return context.getString(R.string.trial_period, context.getResources().getQuantityString(R.plurals.days_left, trialDaysLeft, trialDaysLeft));
      }
      case TRIAL_OVER:
        return context.getString(R.string.trial_over);

      case LICENSED:
        return context.getString(R.string.license_valid);

      case ERROR:
        return context.getString(R.string.license_error);

      default:
        throw new RuntimeException("unknown state: " + licenseStatus);
    }

  }

  final void updateViews(boolean updateInProgress, boolean purchaseInProgress) {
    // The progress bar and the content views share one parent. While an update runs only the
    // progress bar is visible, and the method returns before refreshing anything else.
    final ViewGroup contentRoot = (ViewGroup) ((View) findViewById(R.id.progressBar)).getParent();
    for (int index = 0, end = contentRoot.getChildCount(); index < end; ++index) {
      final View child = contentRoot.getChildAt(index);
      final boolean visible;
      if (child.getId() == R.id.progressBar) {
        visible = updateInProgress;
      } else {
        visible = !updateInProgress;
      }
      child.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    if (updateInProgress) {
      return;
    }

    final BatteryFormatter.LicenseStatus state = BatteryFormatter.getLicenseStatus(UserInfoStore.getInstance());

    // Logs the derived state together with the raw stored status as four uppercase hex digits, so
    // a raw value of 42 prints as 0x002A.
    AppLog.log("licence_info_activity", String.format("state: %s 0x%04X", state, UserInfoStore.getInstance().getLicenseStatus()));

    // Buy and restore stay hidden once licensed; INVISIBLE keeps their layout space.
    int purchaseOptionsVisibility = state != BatteryFormatter.LicenseStatus.LICENSED ? View.VISIBLE : View.INVISIBLE;
    {
      purchaseButton.setVisibility(purchaseOptionsVisibility);
      // While a purchase is running the visible buy button is disabled and dimmed to half opacity;
      // every other call restores it.
      if (purchaseOptionsVisibility == View.VISIBLE && purchaseInProgress) {
        purchaseButton.setEnabled(false);
        purchaseButton.setAlpha(0.5f);
      } else {
        purchaseButton.setEnabled(true);
        purchaseButton.setAlpha(1f);
      }

      restoreButton.setVisibility(purchaseOptionsVisibility);
    }

    titleView.setText(getLicenseText(this));
    // The trial summaries are HTML resources, and the licensed summary is plain text. The error
    // summary embeds the raw status in the same hex format as the log.
    switch (state) {
      case TRIAL_NOT_STARTED:
        summaryView.setText(Html.fromHtml(getString(R.string.trial_not_started_summary)));
        break;

      case TRIAL_PERIOD:
        summaryView.setText(Html.fromHtml(getString(R.string.trial_period_summary)));
        break;

      case TRIAL_OVER:
        summaryView.setText(Html.fromHtml(getString(R.string.trial_over_summary)));
        break;

      case LICENSED:
        summaryView.setText(R.string.license_valid_summary);
        break;

      case ERROR:
        final String errorCode = String.format("0x%04X", UserInfoStore.getInstance().getLicenseStatus());
        summaryView.setText(getString(R.string.license_error_summary, errorCode));
        break;

      default:
        throw new RuntimeException("unknown state: " + state);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_license_info);

    titleView = (TextView) findViewById(R.id.titleTextView);
    summaryView = (TextView) findViewById(R.id.summaryTextView);

    purchaseButton = findViewById(R.id.purchaseButton);
    purchaseButton.setOnClickListener(new PurchaseClickListener(this));

    restoreButton = findViewById(R.id.restoreButton);
    restoreButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        AppLog.log("licence_info_activity", "restore");
        // The progress bar stays up until the restore check reports back through the listener,
        // which redraws the screen.
        updateViews(true, false);
        billingHelper.checkPurchase(new PurchaseResultListener() {
          @Override
          public void onPurchaseData(final String purchaseData) {
            super.onPurchaseData(purchaseData);
            // The base handling stores any data found and redraws; a null result also tells the
            // user that nothing was found.
            if (purchaseData == null) {
              Toast.makeText(LicenseInfoActivity.this, R.string.restore_not_found, Toast.LENGTH_LONG).show();
            }
          }
        });
      }
    });

    findViewById(R.id.contactButton).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        FeedbackDialog.newInstance("screen_license_info").show(getSupportFragmentManager(), null);
      }
    });

    ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar);
    progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(this, R.color.secondary), PorterDuff.Mode.MULTIPLY);

    billingHelper = new PurchaseManager(this);
  }

  @Override
  protected void onStart() {
    super.onStart();
    ScreenTracker.getInstance().enterScreen(this, "screen_license_info");
    // Redraws before registering, so the screen shows the stored status even if no broadcast
    // arrives.
    updateViews(false, false);
    LocalBroadcastManager.getInstance(this).registerReceiver(licenseReceiver, new IntentFilter("ACTION_USER_INFO_UPDATED"));
  }

  @Override
  protected void onStop() {
    super.onStop();
    ScreenTracker.getInstance().leaveScreen("screen_license_info");
    LocalBroadcastManager.getInstance(this).unregisterReceiver(licenseReceiver);
  }

  /**
   * An inner class bound to an activity instance, so other classes create it with activity.new.
   * Every callback ends by redrawing with both progress flags cleared.
   */
  class PurchaseResultListener
      implements PurchaseManager.PurchaseListener {

    @Override
    public void onPurchaseData(String purchaseData) {
      AppLog.log("licence_info_activity", "result: " + purchaseData);
      // Null data leaves the stored license untouched. Otherwise the data is stored with the
      // helper's source, the status is set to 0 and the monitor service is started.
      if (purchaseData != null) {
        UserInfoStore userInfo = UserInfoStore.getInstance();
        userInfo.setPurchaseData(billingHelper.getPlaySource(), purchaseData);
        userInfo.setLicenseStatus(0);
        MonitorService.startWithReason(LicenseInfoActivity.this, 7);
      }
      updateViews(false, false);
    }

    @Override
    public void onPurchaseError(int errorCode) {
      AppLog.log("licence_info_activity", "result: errorCode = " + errorCode);
      final UserInfoStore store = UserInfoStore.getInstance();
      // The error code is turned into a stored license status, which the following redraw reads.
      store.setLicenseStatus(UserInfoStore.withFlagOne(errorCode));
      updateViews(false, false);
    }
  }
}
