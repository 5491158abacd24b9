// Stand-in for androidx.preference.PreferenceViewHolder (shortened name g_2): the row view that the platform
// Preference has just bound.
package androidx.preference;

import android.view.View;

public class g_2 {
    /** itemView */
    public final View a;

    g_2(View itemView) {
        a = itemView;
    }

    /** findViewById */
    public View L(int id) {
        return a.findViewById(id);
    }
}
