package com.sollenia.batmon.ui.views.customsnackbar;

import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Bar that shows a caller-built view (MainActivity passes a DialogPanel) along the bottom of the
 * screen, over the fragments. The view goes into the window's content frame when the given parent
 * is inside it, or else into the nearest FrameLayout at or above the parent.
 */
public class CustomSnackbar {

    /**
     * Stays until dismiss is called.
     */
    private static final int LENGTH_INDEFINITE = -2;
    private static final int LENGTH_SHORT = -1;
    private static final int LENGTH_LONG = 0;

    private final ViewGroup parent;
    private final View content;
    private final int duration;
    private final Handler handler = new Handler();

    private final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    private CustomSnackbar(ViewGroup parent, View content, int duration) {
        this.parent = parent;
        this.content = content;
        this.duration = duration;
    }

    /**
     * duration is -2 for a bar that stays until dismissed, -1 or 0 for a short (1.5 s) or long
     * (2.75 s) one, or else a time in milliseconds. The bar shows only after show().
     */
    public static CustomSnackbar make(View parent, View content, int duration) {
        return new CustomSnackbar(findParent(parent), content, duration);
    }

    /**
     * Walks up from view to the window's content frame. Returns the first FrameLayout met on the
     * way when there is no content frame above view.
     */
    private static ViewGroup findParent(View view) {
        FrameLayout fallback = null;
        while (view != null) {
            if (view instanceof FrameLayout) {
                if (view.getId() == android.R.id.content) {
                    return (ViewGroup) view;
                }
                if (fallback == null) {
                    fallback = (FrameLayout) view;
                }
            }
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        if (fallback == null) {
            throw new IllegalArgumentException("no FrameLayout to show the snackbar in");
        }
        return fallback;
    }

    public void show() {
        if (content.getParent() == null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            // Added last, so it is drawn over the views already in the parent.
            parent.addView(content, params);
        }

        handler.removeCallbacks(timeoutRunnable);
        if (duration != LENGTH_INDEFINITE) {
            int millis = duration == LENGTH_SHORT ? 1500 : duration == LENGTH_LONG ? 2750 : duration;
            handler.postDelayed(timeoutRunnable, millis);
        }
    }

    /**
     * Removes the bar. Does nothing when it is not shown.
     */
    public void dismiss() {
        handler.removeCallbacks(timeoutRunnable);
        if (content.getParent() == parent) {
            parent.removeView(content);
        }
    }

    public boolean isShown() {
        return content.getParent() == parent;
    }
}
