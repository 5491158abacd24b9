// Stand-in for androidx.recyclerview.widget.LinearLayoutManager: asks the RecyclerView to lay its rows out one
// under the other, in its vertical platform LinearLayout.
package androidx.recyclerview.widget;

import android.content.Context;
import android.widget.LinearLayout;

public class LinearLayoutManager {
    final int orientation;

    public LinearLayoutManager(Context context) {
        orientation = LinearLayout.VERTICAL;
    }
}
