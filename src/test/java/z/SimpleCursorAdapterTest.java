/*
 * Checks that SimpleCursorAdapter fills each row's text view from the named cursor column, and
 * shows a null value as empty text. It also checks that after swapCursor the adapter finds the
 * column by name again in the new cursor.
 */
package z;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.MatrixCursor;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SimpleCursorAdapterTest {

    @Test
    public void bindsCursorColumnsToViewsAndFollowsASwappedCursor() {
        Context context = RuntimeEnvironment.getApplication();
        MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "name"});
        cursor.addRow(new Object[]{1, "Pixel"});
        cursor.addRow(new Object[]{2, null});
        // from and to pair up by index: the column "name" goes to android.R.id.text1, which
        // simple_list_item_1 provides as its root TextView, hence the casts below.
        SimpleCursorAdapter adapter = new SimpleCursorAdapter(context, android.R.layout.simple_list_item_1, cursor,
                new String[]{"name"}, new int[]{android.R.id.text1});
        FrameLayout parent = new FrameLayout(context);

        assertEquals(2, adapter.getCount());
        assertEquals("Pixel", ((TextView) adapter.getView(0, null, parent)).getText().toString());
        // Row 2's null name is expected as empty text, not as the word null.
        assertEquals("", ((TextView) adapter.getView(1, null, parent)).getText().toString());

        // the new cursor has its columns in another order
        MatrixCursor swapped = new MatrixCursor(new String[]{"name", "_id"});
        swapped.addRow(new Object[]{"Galaxy", 3});
        adapter.swapCursor(swapped);
        assertEquals("Galaxy", ((TextView) adapter.getView(0, null, parent)).getText().toString());
        // The test closes both cursors itself; swapCursor hands the old one back without closing
        // it.
        cursor.close();
        swapped.close();
    }
}
