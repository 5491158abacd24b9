package z;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Maps columns of a cursor to TextViews or ImageViews of the item layout.
 */
public class d_2 extends c_2 {
    /**
     * n holds the cursor column indexes for q, in the same order as the view ids in o. o must not
     * be longer than q.
     */
    protected int[] n;
    String[] q;
    private int p = -1;
    protected int[] o;

    @Deprecated
    public d_2(Context context, int layout, Cursor c, String[] from, int[] to) {
        super(context, layout, c);
        o = to;
        q = from;
        j(c, from);
    }

    private void j(Cursor cursor, String[] from) {
        if (cursor != null) {
            int count = from.length;
            int[] n = this.n;
            // Reuses the index array when the column count has not changed.
            if (this.n == null || n.length != count) {
                n = new int[count];
                this.n = n;
            }

            for (int i = 0; i < count; i++) {
                // Throws IllegalArgumentException if a named column is missing, both at
                // construction and when the cursor is swapped.
                n[i] = cursor.getColumnIndexOrThrow(from[i]);
            }

        } else {
            // A null cursor clears the indexes.
            n = null;
        }
    }

    @Override
    public CharSequence convertToString(Cursor cursor) {
        int stringConversionColumn = this.p;
        // p stays at -1 unless it is set elsewhere, and then the superclass conversion is used.
        if (stringConversionColumn > -1) {
            return cursor.getString(stringConversionColumn);
        }

        return super.convertToString(cursor);
    }

    @Override
    public void d(View v, Context context, Cursor cursor) {

        int[] viewIds = this.o;
        int count = viewIds.length;
        int[] columnIndices = this.n;

        int i = 0;
        while (i < count) {
            View viewRef = v.findViewById(viewIds[i]);
            // Ids that are not found in the item layout are skipped.
            if (viewRef != null) {
                String text = cursor.getString(columnIndices[i]);
                // A null column value is bound as empty text.
                if (text == null) {
                    text = "";
                }

                if (viewRef instanceof TextView) {
                    l(((TextView) viewRef), text);
                } else if (viewRef instanceof ImageView) {
                    k(((ImageView) viewRef), text);
                } else {
                    throw new IllegalStateException(viewRef.getClass().getName() + " is not a " + " view that can be bounds by this SimpleCursorAdapter");
                }
            }

            ++i;
        }
    }

    @Override
    public Cursor i(Cursor c) {
        // Recomputes the indexes before the swap, since the new cursor may order its columns
        // differently.
        j(c, q);
        return super.i(c);
    }

    /**
     * Uses the value as an image resource id, or as an image Uri if it is not a number.
     */
    public void k(ImageView v, String value) {
        // "17" is set as resource 17. Any value that is not an integer is parsed as a Uri.
        try {
            v.setImageResource(Integer.parseInt(value));
        } catch (NumberFormatException nfe) {
            v.setImageURI(Uri.parse(value));
        }

    }

    public void l(TextView v, String text) {
        v.setText(text);
    }
}
