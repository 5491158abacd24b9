package app.ui;

import android.Manifest.permission;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.core.InstallInfo;
import com.sollenia.batmon.app.dialogs.RationaleDialogFragment;
import log.AppLog;

/**
 * Wraps POST_NOTIFICATIONS checks and requests for one activity and request code.
 */
public class NotificationPermission {
    private final Activity activity;
    private final int requestCode;

    public NotificationPermission(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    public static boolean hasPermission(Context context) {
        // Before Android 13 (TIRAMISU) notifications need no runtime permission, so this returns
        // true.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return true;
        } else {
            return ContextCompat.checkSelfPermission(context, permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
        }
    }

    /**
     * Determines if notification permission rationale should be shown:
     * the permission is not granted, it was requested before and
     * the system offers no rationale of its own.
     * @return true if rationale should be shown
     */
    private boolean shouldShowRationale() {
        // The requested flag is marked by logRequest after every request, so the first request
        // never takes the rationale path.
        return !isGranted()
                && InstallInfo.getInstance().isNotifPermissionRequested()
                && isPermanentlyDenied();
    }

    public boolean isGranted() {
        return hasPermission(activity);
    }

    /**
     * Issues notification permission request.
     *
     * Handle result in {@link Activity#onRequestPermissionsResult(int, String[], int[])}
     */
    public void requestPermission() {
        // Callers must check isGranted first. Requesting an already granted permission throws.
        if (isGranted()) {
            throw new IllegalStateException(permission.POST_NOTIFICATIONS + " already granted");
        }

        ActivityCompat.requestPermissions(
                activity,
                new String[] {permission.POST_NOTIFICATIONS},
                requestCode);

        logRequest();
    }

    /**
     * Issues notification permission request with rationale handling.
     *
     * Handle result in the fragment's permission result callback.
     * @param fragment host fragment
     */
    public void requestPermissionWith(androidx.fragment.app.Fragment fragment) {
        if (isGranted()) {
            throw new IllegalStateException(permission.POST_NOTIFICATIONS + " already granted");
        }

        if (shouldShowRationale()) {
            // Shows the rationale dialog instead of the system request. logRequest below still
            // runs and marks the permission as requested.
            new RationaleDialogFragment().show(fragment.getParentFragmentManager(), null);
        } else {
            fragment.requestPermissions(new String[] {permission.POST_NOTIFICATIONS}, requestCode);
        }

        logRequest();
    }
    /**
     * The logged showRationale value comes from the same call that isPermanentlyDenied negates.
     */
    private void logRequest() {
        InstallInfo.getInstance().markNotifPermissionRequested();
        AppLog.log("permission", String.format(
                "request: permission=%s, showRationale=%s",
                permission.POST_NOTIFICATIONS,
                ActivityCompat.shouldShowRequestPermissionRationale(activity, permission.POST_NOTIFICATIONS)));
    }

    public boolean isPermanentlyDenied() {
        return !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission.POST_NOTIFICATIONS);
    }
}
