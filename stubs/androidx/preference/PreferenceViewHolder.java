// Stand-in for androidx.preference.PreferenceViewHolder: the row view that the platform Preference has just
// bound.
package androidx.preference;

import android.view.View;

/**
 * Unlike the androidx class, this is not a RecyclerView.ViewHolder.
 */
public class PreferenceViewHolder {
    public final View itemView;

    PreferenceViewHolder(View itemView) {
        this.itemView = itemView;
    }

    public View findViewById(int id) {
        return itemView.findViewById(id);
    }
}
