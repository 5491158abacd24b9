/*
 * Adds a floating action button to a fragment's CoordinatorLayout and shows it only while a click
 * listener is set. attach inflates the button and anchors it to another view. After that,
 * setClickListener shows or hides it at once whenever the fragment has a view. A fresh start
 * without saved state runs the first update after a Handler delay. Clicks go to the current
 * listener, with the button as the view.
 */
package app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.sollenia.batmon.R;
import com.sollenia.batmon.ui.utils.AttachToViewBehavior;

public class FabController {
    private Fragment fragment;
    private FloatingActionButton fab;
    /**
     * Visibility after the last update; attach compares it with the listener state to pick the
     * delay.
     */
    private boolean wasVisible;
    private Handler handler;
    private View.OnClickListener clickListener;

    /**
     * Runs after a delay, so it repeats the fragment.getView() null check that setClickListener uses.
     */
    private Runnable updateFabRunnable = new Runnable() {
        @Override
        public void run() {
            if (fragment.getView() != null) {
                updateFabState();
            }
        }
    };

    private View.OnClickListener fabClickHandler = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                clickListener.onClick(fab);
            }
        }
    };

    public FabController(Fragment fragment) {
        this.fragment = fragment;
        handler = new Handler();
    }

    private void scheduleUpdate(int delay) {
        // Removing first keeps at most one pending update, so a repeat call restarts the delay
        // instead of stacking runs.
        handler.removeCallbacks(updateFabRunnable);
        handler.postDelayed(updateFabRunnable, delay);
    }

    private boolean hasClickListener() {
        return (clickListener != null);
    }

    private void updateFabState() {
        if (hasClickListener()) {
            fab.show();
        } else {
            fab.hide();
        }

        wasVisible = hasClickListener();
    }

    public void attach(LayoutInflater inflater, CoordinatorLayout container, int attachedToId, Bundle savedInstanceState) {
        fab = (FloatingActionButton) inflater.inflate(R.layout.fab, container, false);
        fab.setOnClickListener(fabClickHandler);

        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) fab.getLayoutParams();
        layoutParams.setBehavior(new AttachToViewBehavior(attachedToId));
        container.addView(fab, layoutParams);

        if (savedInstanceState == null) {
            // 1000 ms when the visibility is about to change, otherwise 200 ms.
            scheduleUpdate((hasClickListener() != wasVisible) ? 1000 : 200);
        } else {
            // With restored state the button takes its final state at once.
            updateFabState();
        }
    }

    public void setClickListener(View.OnClickListener listener) {
        // Setting the same listener again does nothing. Once the fragment has a view, attach must
        // already have run, because updateFabState uses fab.
        if (clickListener != listener) {
            clickListener = listener;

            if (fragment.getView() != null) {
                updateFabState();
            }
        }
    }
}
