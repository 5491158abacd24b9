/*
 * Hosts the battery list: it owns the adapter and a floating button controller, forwards row
 * actions to the attached context and reports the list's vertical scroll offset to it as progress.
 * The host context must implement both OnActionListener and ProgressListener; these references are
 * set in onAttach and cleared in onDetach. setBatteries passes snapshots to the adapter and
 * recolors the list background for the new row count.
 */
package com.sollenia.batmon.ui.fragments.list;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sollenia.batmon.R;
import com.sollenia.batmon.ui.fragments.list.ListItemView.OnActionListener;

import app.battery.BatterySnapshot;
import app.ui.FabController;
import app.ui.ProgressListener;

import java.util.List;

public class BatteryListFragment extends Fragment {
  private BatteryListAdapter adapter;
  private ProgressListener host;
  private int scrollOffset = 0;
  private OnActionListener listener;
  private FabController fabController;

  public BatteryListFragment() {
    adapter = new BatteryListAdapter();
    // The adapter outlives attachment, so it forwards through the listener field, which is null
    // while detached and then drops actions.
    adapter.setOnActionListener(new OnActionListener() {
      @Override
      public void onAction(BatteryListItem item, ListItemView view, int action) {
        if (listener != null) {
          listener.onAction(item, view, action);
        }
      }
    });
    fabController = new FabController(this);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    listener = (OnActionListener) context;
    host = (ProgressListener) context;
  }

  /**
   * Colors the area below the last row to continue the alternation: rows at even positions use
   * primary_dark, so with 3 rows (dark, light, dark) the background becomes primary.
   */
  private void applyRowBackground(View view) {
    view.setBackgroundResource(adapter.getItemCount() % 2 == 0 ? R.color.primary_dark : R.color.primary);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_list, container, false);
    final RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
    recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
    recyclerView.setItemAnimator(new DefaultItemAnimator());
    recyclerView.setAdapter(adapter);
    applyRowBackground(recyclerView);

    recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        // Runs on the first layout only: it takes the starting offset, then tracks the offset by
        // adding each scroll delta instead of recomputing it.
        recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        scrollOffset = recyclerView.computeVerticalScrollOffset();
        host.onProgress(scrollOffset);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
          @Override
          public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (dy != 0) {
              scrollOffset += dy;
              host.onProgress(scrollOffset);
            }
          }
        });
      }
    });

    // The layout root must be a CoordinatorLayout; batteryView is the id the this-device row gives
    // itself in its init.
    fabController.attach(inflater, (CoordinatorLayout) view, R.id.batteryView, savedInstanceState);
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  public void setBatteries(List<BatterySnapshot> items) {
    adapter.setBatteries(items);
    // Before the view exists there is nothing to recolor.
    if (getView() != null) {
      applyRowBackground(getView().findViewById(R.id.recyclerView));
    }
  }

  public void setGetStartedListener(View.OnClickListener listener) {
    fabController.setClickListener(listener);
  }

  @Override
  public void onDetach() {
    super.onDetach();
    listener = null;
    host = null;
  }
}
