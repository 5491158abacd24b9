package com.sollenia.batmon.ui;

import android.app.Activity;

import app.core.PurchaseManager;

/**
 * Gives PurchaseManager the activity of the wrapped click listener, looked up again on every call.
 */
public final class PurchaseActivityProvider implements PurchaseManager.ActivityProvider {
    public final PurchaseClickListener host;

    public PurchaseActivityProvider(PurchaseClickListener host) {
        this.host = host;
    }

    @Override
    public final Activity getActivity() {
        return PurchaseClickListener.getActivity(this.host);
    }
}
