/*
 * Supplies the view-creation half of the adapter by inflating one layout resource for both list
 * rows and drop-down rows, and leaves bindView to subclasses. Each constructor stores the layout
 * id and fetches the inflater from the given context. newView and newDropDownView then inflate
 * from those fields, so the constructors must run first.
 */
package z;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Cursor adapter that inflates its item views from a layout resource.
 */
public abstract class ResourceCursorAdapter extends CursorAdapter {
    /**
     * Both constructors set mLayout and mDropDownLayout to the same layout resource.
     */
    private int mLayout;
    private int mDropDownLayout;
    private LayoutInflater mInflater;

    @Deprecated
    public ResourceCursorAdapter(Context context, int layout, Cursor c) {
        super(context, c);
        // Chained assignment: mLayout receives the id, and that same value is then copied into
        // mDropDownLayout.
        mDropDownLayout = mLayout = layout;
        // Views are inflated through this context's inflater, so they pick up its theme.
        mInflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }

    @Deprecated
    public ResourceCursorAdapter(Context context, int layout, Cursor c, boolean autoRequery) {
        // Passes autoRequery on, then does the same layout and inflater setup as the
        // three-argument constructor.
        super(context, c, autoRequery);
        mDropDownLayout = mLayout = layout;
        mInflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Not attached to the parent here; the parent only supplies layout params.
        return mInflater.inflate(mLayout, parent, false);
    }

    @Override
    public View newDropDownView(Context context, Cursor cursor, ViewGroup parent) {
        // Inflates without attaching, the same way newView does, only from the drop-down field.
        return mInflater.inflate(mDropDownLayout, parent, false);
    }
}
