// Stand-in for com.google.android.gms.common.GoogleApiAvailability. The local sign-in stand-in
// never fails to connect, so there is no error it could resolve.
package com.google.android.gms.common;

import android.app.Activity;

public class GoogleApiAvailability {
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    /**
     * Returns whether a dialog was shown; none is, as no error code is resolvable here.
     */
    public boolean showErrorDialogFragment(Activity activity, int errorCode, int requestCode) {
        return false;
    }
}
