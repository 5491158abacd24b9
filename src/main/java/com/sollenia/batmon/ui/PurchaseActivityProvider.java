package com.sollenia.batmon.ui;

import android.app.Activity;

import app.core.PurchaseManager;

/**
 * Gives PurchaseManager the activity of the wrapped click listener, looked up again on every call.
 */
public final class PurchaseActivityProvider implements PurchaseManager.ActivityProvider {
    public final LicenseInfoActivity.PurchaseClickListener host;

    public PurchaseActivityProvider(LicenseInfoActivity.PurchaseClickListener host) {
        this.host = host;
    }

    @Override
    public final Activity getActivity() {
        return LicenseInfoActivity.PurchaseClickListener.getActivity(this.host);
    }
}
