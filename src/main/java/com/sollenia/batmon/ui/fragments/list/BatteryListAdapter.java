/*
 * Backs the battery RecyclerView with a sorted list of rows. setBatteries merges fresh snapshots
 * into the existing rows, so matched rows keep their ids. It then sorts by sort key, links
 * neighbouring type-2 rows, numbers the positions and refreshes the whole list. View types 1 to 3
 * pick the row view, and row actions funnel through one forwarding listener to whichever listener
 * is set.
 */
package com.sollenia.batmon.ui.fragments.list;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sollenia.batmon.model.BatteryKey;
import com.sollenia.batmon.ui.fragments.list.ListItemView.OnActionListener;

import app.battery.BatterySnapshot;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BatteryListAdapter
  extends RecyclerView.Adapter<BatteryListAdapter.ViewHolder> {
  private List<BatteryListItem> items = new ArrayList<>();
  /**
   * Compares instead of subtracting, so two long keys far apart cannot overflow into the wrong
   * sign; the order is ascending.
   */
  private Comparator<BatteryListItem> sortKeyComparator = new Comparator<BatteryListItem>() {
    @Override
    public int compare(BatteryListItem o1, BatteryListItem o2) {
      return o1.getSortKey() < o2.getSortKey() ? -1 : (o1.getSortKey() == o2.getSortKey() ? 0 : 1);
    }
  };
  private OnActionListener actionListener;
  /**
   * Every created view gets this same listener, so a listener set later still reaches views built
   * earlier; actions are dropped while none is set.
   */
  private OnActionListener forwardingListener = new OnActionListener() {
    @Override
    public void onAction(BatteryListItem item, ListItemView view, int action) {
      if (actionListener != null) {
        actionListener.onAction(item, view, action);
      }
    }
  };

  public BatteryListAdapter() {
    // Stable ids come from each row's id, which is why setBatteries reuses rows instead of
    // rebuilding them.
    setHasStableIds(true);
  }

  private void sortItems() {
    Collections.sort(items, sortKeyComparator);
  }

  private void assignPositions(List<BatteryListItem> batteries) {
    for (int i = 0; i < batteries.size(); i++) {
      batteries.get(i).position = i;
    }
  }

  /**
   * Type 1 is the this-device battery view, 2 any other battery and 3 a plain row; any other type
   * throws.
   */
  private ListItemView createItemView(ViewGroup parent, int viewType) {
    switch (viewType) {
      case 1:
        return new ListItemViewBattery(parent.getContext(), true);
      case 2:
        return new ListItemViewBattery(parent.getContext(), false);
      case 3:
        return new SimpleListItemView(parent.getContext());
      default:
        throw new RuntimeException("Unknown type: " + viewType);
    }
  }

  /**
   * Only type-2 rows are linked, skipping the current-device row and plain rows; e.g. [current, A,
   * B] gives A.previous null, A.next B, B.previous A and B.next null.
   */
  private void linkNeighbours(List<BatteryListItem> items) {
    BatteryItem previous = null;
    for (int i = 0; i < items.size(); i++) {
      if (items.get(i).viewType == 2) {
        BatteryItem item = (BatteryItem) items.get(i);
        item.previous = previous;
        previous = item;
      }
    }
    BatteryItem next = null;
    for (int i = items.size() - 1; i >= 0; i--) {
      if (items.get(i).viewType == 2) {
        BatteryItem item = (BatteryItem) items.get(i);
        item.next = next;
        next = item;
      }
    }
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, int position) {
    holder.bind(items.get(position));
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    ListItemView itemView = createItemView(parent, viewType);
    itemView.setOnActionListener(forwardingListener);
    return new ViewHolder(itemView);
  }

  public void setBatteries(List<BatterySnapshot> newItems) {
    List<BatteryListItem> result = new ArrayList<BatteryListItem>();
    Set<BatteryKey> updated = new HashSet<BatteryKey>();

    // A battery row that matches a new snapshot keeps its object and id but takes the new
    // snapshot; rows with no match are dropped, and non-battery rows are always kept.
    for (BatteryListItem item : items) {
      if (item.viewType == 1 || item.viewType == 2) {
        BatteryItem bi = ((BatteryItem) item);
        for (BatterySnapshot bat : newItems) {
          if (bi.battery.isSameAs(bat)) {
            bi.battery = bat;
            updated.add(bat.getBatteryKey());
            result.add(item);
          }
        }
      } else {
        result.add(item);
      }
    }

    // Snapshots whose key was not matched above become new rows with fresh ids.
    for (BatterySnapshot bat : newItems) {
      if (!updated.contains(bat.getBatteryKey())) {
        result.add(new BatteryItem(bat));
      }
    }

    items = result;
    sortItems();
    linkNeighbours(items);
    // Positions are assigned after sorting, since the row views alternate their background by
    // position.
    assignPositions(items);
    notifyDataSetChanged();
  }

  public void setOnActionListener(OnActionListener listener) {
    actionListener = listener;
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public long getItemId(int position) {
    return items.get(position).id;
  }

  @Override
  public int getItemViewType(int position) {
    return items.get(position).viewType;
  }

  public static class ViewHolder extends RecyclerView.ViewHolder {
    public ListItemView itemView;

    public ViewHolder(ListItemView v) {
      super(v);
      itemView = v;
    }

    public void bind(BatteryListItem item) {
      itemView.bind(item);
    }
  }
}
