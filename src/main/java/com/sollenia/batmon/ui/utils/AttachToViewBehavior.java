/*
 * Moves a CoordinatorLayout child up or down relative to an anchor that it looks up by id whenever
 * any sibling changes. Because every sibling counts as a dependency, the layout calls
 * onDependentViewChanged on any sibling change, and the translation is worked out again from
 * scratch each time. It returns true only when the translation actually changes.
 */
package com.sollenia.batmon.ui.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Keeps a view (the FAB) on the bottom edge of an anchor view found by id anywhere inside the
 * CoordinatorLayout, e.g. a list row or a view in a scroll view, following it as it scrolls. The
 * child keeps its own horizontal place; only its vertical offset changes. While no anchor is
 * found, the child stays where its layout put it.
 */
public class AttachToViewBehavior extends CoordinatorLayout.Behavior<View> {

    private final int anchorId;
    private final Rect anchorRect = new Rect();

    public AttachToViewBehavior(int anchorId) {
        this.anchorId = anchorId;
    }

    /**
     * The anchor may sit deep inside any other child, and may come and go (a recycled row), so the
     * child follows every other child.
     */
    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return true;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // Looked up on every call rather than kept, since after recycling the view with this id
        // may be a different one, or there may be none.
        View anchor = parent.findViewById(anchorId);
        // 0 means no shift, so a missing or hidden anchor puts the child back at its laid-out
        // place.
        float translationY = 0;
        // isShown is false when the anchor or any of its ancestors is not visible.
        if (anchor != null && anchor.isShown()) {
            // The anchor's bounds in the parent's coordinates, scrolling of the views between
            // them included.
            anchor.getDrawingRect(anchorRect);
            // Without this offset the rect would be in the anchor's own coordinates, and the child
            // would ignore the anchor's scrolling.
            parent.offsetDescendantRectToMyCoords(anchor, anchorRect);
            // The child's centre on the anchor's bottom edge.
            translationY = anchorRect.bottom - child.getHeight() / 2f - child.getTop();
        }

        // If the value is unchanged, returning false tells the layout nothing moved. For example,
        // anchor bottom 500, child height 56 and child top 300 give 500 - 28 - 300 = 172.
        if (child.getTranslationY() == translationY) {
            return false;
        }
        // This sets a translation, not a layout position, so getTop stays at the laid-out value
        // that the formula subtracts each time.
        child.setTranslationY(translationY);
        return true;
    }
}
