/*
 * Asks the package manager for an installed package's application record and tests its stopped
 * flag bit; the 0 requests no extra data.
 */
package platform;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class PackageStateChecker {

    private PackageStateChecker() {
    }

    /**
     * True when the package is installed and in the stopped state (force-stopped, or never started
     * since it was installed).
     */
    public static boolean isPackageStopped(Context context, String packageName) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
            return (info.flags & ApplicationInfo.FLAG_STOPPED) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package name lands here, so a false result does not say whether the
            // package is installed.
            return false;
        }
    }
}
