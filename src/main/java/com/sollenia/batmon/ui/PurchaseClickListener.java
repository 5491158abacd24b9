/*
 * Starts a purchase from the license screen. It first redraws with a purchase in progress, which
 * disables the buy button, then has the activity's billing helper launch the purchase.
 */
package com.sollenia.batmon.ui;

import android.app.Activity;
import android.view.View;

import log.AppLog;

class PurchaseClickListener
    implements View.OnClickListener {

  final LicenseInfoActivity activity;

  PurchaseClickListener(LicenseInfoActivity activity) {
    this.activity = activity;
  }

  public static Activity getActivity(PurchaseClickListener listener) {
    return listener.getOuterActivity();
  }

  private Activity getOuterActivity() {
    return activity;
  }

  @Override
  public void onClick(View v) {
    AppLog.log("licence_info_activity", "purchase");
    activity.updateViews(false, true);
    // The result listener is bound to the activity, so its results are stored and drawn on that
    // screen.
    activity.billingHelper.launchPurchase(activity.new PurchaseResultListener(), new PurchaseActivityProvider(this));
  }
}
