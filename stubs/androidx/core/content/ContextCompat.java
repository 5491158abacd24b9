// Stand-in for androidx.core.content.ContextCompat (real name; c_2 is its shortened name): hands on to
// android.content.Context.
package androidx.core.content;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ContextCompat extends c_2 {

    public static Drawable getDrawable(Context context, int id) {
        return context.getDrawable(id);
    }

    public static int getColor(Context context, int id) {
        return context.getColor(id);
    }

    /** getDrawable */
    public static Drawable f(Context context, int id) {
        return getDrawable(context, id);
    }

    /** getColor */
    public static int d(Context context, int id) {
        return getColor(context, id);
    }
}
