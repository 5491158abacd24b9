package z;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Cursor adapter that inflates its item views from a layout resource.
 */
public abstract class c_2 extends a_2 {
    /**
     * Both constructors set l and k to the same layout resource.
     */
    private int l;
    private int k;
    private LayoutInflater m;

    @Deprecated
    public c_2(Context context, int layout, Cursor c) {
        super(context, c);
        k = l = layout;
        // Views are inflated through this context's inflater, so they pick up its theme.
        m = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }

    @Deprecated
    public c_2(Context context, int layout, Cursor c, boolean autoRequery) {
        super(context, c, autoRequery);
        k = l = layout;
        m = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View f(Context context, Cursor cursor, ViewGroup parent) {
        // Not attached to the parent here; the parent only supplies layout params.
        return m.inflate(l, parent, false);
    }

    @Override
    public View g(Context context, Cursor cursor, ViewGroup parent) {
        return m.inflate(k, parent, false);
    }
}
