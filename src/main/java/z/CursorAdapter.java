/*
 * Abstract base over the platform cursor adapter that only forwards both constructors and
 * redeclares the three view hooks as abstract. Every concrete subclass must therefore supply
 * newView, newDropDownView and bindView itself.
 */
package z;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the cursor adapters here (the androidx CursorAdapter): hands on to
 * android.widget.CursorAdapter.
 */
public abstract class CursorAdapter extends android.widget.CursorAdapter {

    @Deprecated
    public CursorAdapter(Context context, Cursor c) {
        super(context, c);
    }

    /**
     * autoRequery is passed unchanged to the platform adapter.
     */
    public CursorAdapter(Context context, Cursor c, boolean autoRequery) {
        super(context, c, autoRequery);
    }

    @Override
    public abstract View newView(Context context, Cursor cursor, ViewGroup parent);

    @Override
    public abstract View newDropDownView(Context context, Cursor cursor, ViewGroup parent);

    @Override
    public abstract void bindView(View view, Context context, Cursor cursor);
}
