/*
 * Binds each row by pairing cursor column names with view ids at the same positions. The
 * constructor and swapCursor resolve the names to column indexes once, and bindView then reads
 * each column as a string and passes it to setViewText or setViewImage. The index array mFrom is
 * the shared state, so it has to be recomputed whenever the cursor changes. swapCursor does this
 * before handing the cursor to the superclass. Both setters are public, so subclasses can override
 * how values are shown.
 */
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
public class SimpleCursorAdapter extends ResourceCursorAdapter {
    /**
     * mFrom holds the cursor column indexes for mOriginalFrom, in the same order as the view ids in
     * mTo. mTo must not be longer than mOriginalFrom.
     */
    protected int[] mFrom;
    String[] mOriginalFrom;
    private int mStringConversionColumn = -1;
    protected int[] mTo;

    @Deprecated
    public SimpleCursorAdapter(Context context, int layout, Cursor c, String[] from, int[] to) {
        super(context, layout, c);
        mTo = to;
        mOriginalFrom = from;
        // Runs after mTo and mOriginalFrom are stored; a null cursor here leaves mFrom null until
        // a cursor is swapped in.
        findColumns(c, from);
    }

    private void findColumns(Cursor cursor, String[] from) {
        if (cursor != null) {
            int count = from.length;
            // Reuses the index array when the column count has not changed.
            if (mFrom == null || mFrom.length != count) {
                mFrom = new int[count];
            }

            for (int i = 0; i < count; i++) {
                // Throws IllegalArgumentException if a named column is missing, both at
                // construction and when the cursor is swapped.
                mFrom[i] = cursor.getColumnIndexOrThrow(from[i]);
            }

        } else {
            // A null cursor clears the indexes.
            mFrom = null;
        }
    }

    @Override
    public CharSequence convertToString(Cursor cursor) {
        // mStringConversionColumn stays at -1 unless it is set elsewhere, and then the superclass
        // conversion is used.
        if (mStringConversionColumn > -1) {
            return cursor.getString(mStringConversionColumn);
        }

        return super.convertToString(cursor);
    }

    @Override
    public void bindView(View v, Context context, Cursor cursor) {

        int[] viewIds = this.mTo;
        int count = viewIds.length;
        int[] columnIndices = this.mFrom;

        int i = 0;
        // Walks mTo, so view id mTo[i] gets column mFrom[i]; e.g. from {"name", "icon"} and to
        // {title, image} puts column name in title and icon in image.
        while (i < count) {
            View viewRef = v.findViewById(viewIds[i]);
            // Ids that are not found in the item layout are skipped.
            if (viewRef != null) {
                // getString is used for every column type, so an integer column arrives as text,
                // e.g. "17", which setViewImage then parses back.
                String text = cursor.getString(columnIndices[i]);
                // A null column value is bound as empty text.
                if (text == null) {
                    text = "";
                }

                if (viewRef instanceof TextView) {
                    setViewText((TextView) viewRef, text);
                } else if (viewRef instanceof ImageView) {
                    setViewImage((ImageView) viewRef, text);
                } else {
                    // Any other view type found under a mapped id stops binding with this
                    // exception.
                    throw new IllegalStateException(viewRef.getClass().getName() + " is not a " + " view that can be bounds by this SimpleCursorAdapter");
                }
            }

            ++i;
        }
    }

    @Override
    public Cursor swapCursor(Cursor c) {
        // Recomputes the indexes before the swap, since the new cursor may order its columns
        // differently.
        findColumns(c, mOriginalFrom);
        // The superclass returns the previous cursor, or null when the same cursor is passed in
        // again.
        return super.swapCursor(c);
    }

    /**
     * Uses the value as an image resource id, or as an image Uri if it is not a number.
     */
    public void setViewImage(ImageView v, String value) {
        // "17" is set as resource 17. Any value that is not an integer is parsed as a Uri.
        try {
            v.setImageResource(Integer.parseInt(value));
        } catch (NumberFormatException nfe) {
            // Reached for every value that is not an integer; Uri.parse accepts any text, so the
            // image view decides what to load.
            v.setImageURI(Uri.parse(value));
        }

    }

    public void setViewText(TextView v, String text) {
        // Empty text is set as is, so a null column clears text left over in a reused row view.
        v.setText(text);
    }
}
