// Stand-in for the billing library's internal logger (shortened name i1.a_2): k writes a warning
// to android.util.Log.
package i1;

import android.util.Log;

public final class a_2 {
    private a_2() {
    }

    public static void k(String tag, String message) {
        Log.w(tag, message);
    }
}
