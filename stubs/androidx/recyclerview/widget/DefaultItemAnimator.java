// Stand-in for androidx.recyclerview.widget.DefaultItemAnimator: a platform LayoutTransition, which animates
// rows as the RecyclerView adds, removes and moves them.
package androidx.recyclerview.widget;

import android.animation.LayoutTransition;

/**
 * Unlike the androidx class, this is not an ItemAnimator.
 */
public class DefaultItemAnimator extends LayoutTransition {
}
