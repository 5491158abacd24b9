/*
 * Redraws the given license screen on each broadcast it receives, with neither an update nor a
 * purchase shown as in progress.
 */
package com.sollenia.batmon.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LicenseInfoReceiver
  extends BroadcastReceiver {

    final LicenseInfoActivity activity;

    LicenseInfoReceiver(LicenseInfoActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
      activity.updateViews(false, false);
    }
  }
