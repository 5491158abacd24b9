// Stand-in for androidx.core.app.ActivityCompat (shortened name n.e_2): hands on to android.app.Activity.
package n;

import android.app.Activity;

public class e_2 {

    /** requestPermissions */
    public static void l(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }

    /** shouldShowRequestPermissionRationale */
    public static boolean m(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }
}
