package z;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;

/**
 * Base of the cursor adapters here (the androidx CursorAdapter, shortened name a_2): hands on to
 * android.widget.CursorAdapter. f makes an item view, g a drop-down view, d binds the cursor's
 * current row to a view, i swaps in a new cursor and returns the old one.
 */
public abstract class a_2 extends CursorAdapter {

    @Deprecated
    public a_2(Context context, Cursor c) {
        super(context, c);
    }

    public a_2(Context context, Cursor c, boolean autoRequery) {
        super(context, c, autoRequery);
    }

    public abstract View f(Context context, Cursor cursor, ViewGroup parent);

    public abstract View g(Context context, Cursor cursor, ViewGroup parent);

    public abstract void d(View view, Context context, Cursor cursor);

    public Cursor i(Cursor newCursor) {
        return swapCursor(newCursor);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return f(context, cursor, parent);
    }

    @Override
    public View newDropDownView(Context context, Cursor cursor, ViewGroup parent) {
        return g(context, cursor, parent);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        d(view, context, cursor);
    }
}
