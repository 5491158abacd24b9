// Stand-in for com.google.android.gms.common.GoogleApiAvailability (shortened name b_2). The local
// sign-in stand-in never fails to connect, so there is no error it could resolve.
package com.google.android.gms.common;

import android.app.Activity;

public class b_2 {
    private static final b_2 INSTANCE = new b_2();

    /**
     * getInstance.
     */
    public static b_2 q() {
        return INSTANCE;
    }

    /**
     * showErrorDialogFragment: returns whether a dialog was shown; none is, as no error code is
     * resolvable here.
     */
    public boolean s(Activity activity, int errorCode, int requestCode) {
        return false;
    }
}
