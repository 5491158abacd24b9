// Stand-in for androidx.core.content.ContextCompat (shortened name c_2): hands on to android.content.Context.
package androidx.core.content;

import android.content.Context;

public class c_2 {

    /** checkSelfPermission */
    public static int a(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
