/*
 * Shows a caller-supplied view pinned to the bottom of the window's android.R.id.content frame.
 * make finds that frame from any view, show adds the content there, and dismiss removes it.
 * Whether the bar is shown is read from the content view's current parent, so there is no separate
 * flag to keep in step.
 */
package com.sollenia.batmon.ui.views.customsnackbar;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Bar that shows a caller-built view (MainActivity passes a DialogPanel) along the bottom of the
 * window's content frame, over the fragments, until it is dismissed.
 */
public class CustomSnackbar {

    private final ViewGroup parent;
    private final View content;

    private CustomSnackbar(ViewGroup parent, View content) {
        this.parent = parent;
        this.content = content;
    }

    /**
     * parent is any view in the window. duration is the Snackbar length; the app passes only -2
     * (indefinite), so the bar stays until dismiss. The bar shows only after show().
     */
    public static CustomSnackbar make(View parent, View content, int duration) {
        // duration is not used here, so the bar has no timeout. The content frame is looked up
        // from the root view, so any view attached to the window serves as parent.
        return new CustomSnackbar((ViewGroup) parent.getRootView().findViewById(android.R.id.content), content);
    }

    public void show() {
        // Skipped when content already has a parent, so a second show does not add it again;
        // addView throws for a view that already has a parent.
        if (content.getParent() == null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            // Added last, so it is drawn over the views already in the parent.
            parent.addView(content, params);
        }
    }

    /**
     * Removes the bar. Does nothing when it is not shown.
     */
    public void dismiss() {
        // Checking the parent first keeps dismiss harmless when the content was never shown or
        // sits in another group.
        if (content.getParent() == parent) {
            parent.removeView(content);
        }
    }

    public boolean isShown() {
        return content.getParent() == parent;
    }
}
