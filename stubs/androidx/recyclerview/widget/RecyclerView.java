// Stand-in for androidx.recyclerview.widget.RecyclerView: a platform ScrollView holding a LinearLayout with one
// view per adapter item (no recycling). setAdapter and the adapter's notifyDataSetChanged bind every item, keeping
// a row's view while its view type (and, with stable ids, its id) stays; scrolling is reported to the scroll listeners.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ScrollView {

    public static abstract class Adapter<VH extends ViewHolder> {
        private boolean hasStableIds;
        private RecyclerView view;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public long getItemId(int position) {
            return -1;
        }

        public int getItemViewType(int position) {
            return 0;
        }

        /**
         * There is no check here; androidx throws IllegalStateException if this is called while
         * the adapter has registered observers.
         */
        public void setHasStableIds(boolean hasStableIds) {
            this.hasStableIds = hasStableIds;
        }

        public final void notifyDataSetChanged() {
            if (view != null) {
                // This rebinds every row at once; androidx only marks the data changed and rebinds
                // on the next layout pass.
                view.bindItems();
            }
        }
    }

    /**
     * The row view is private here; androidx exposes it as the public field itemView.
     */
    public static abstract class ViewHolder {
        private final View view;
        private int viewType;
        private long itemId;

        public ViewHolder(View itemView) {
            view = itemView;
        }
    }

    public static abstract class OnScrollListener {
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    private final LinearLayout content;
    private Adapter adapter;
    private List<ViewHolder> holders = new ArrayList<>();
    private final List<OnScrollListener> scrollListeners = new ArrayList<>();

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        content = new LinearLayout(context);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setLayoutManager(LinearLayoutManager layout) {
        content.setOrientation(layout.orientation);
    }

    public void setItemAnimator(DefaultItemAnimator animator) {
        content.setLayoutTransition(animator);
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null && this.adapter.view == this) {
            this.adapter.view = null;
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.view = this;
        }
        bindItems();
    }

    public void addOnScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    /** Public, as the list fragment reads it. */
    @Override
    public int computeVerticalScrollOffset() {
        return super.computeVerticalScrollOffset();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        for (OnScrollListener listener : new ArrayList<>(scrollListeners)) {
            listener.onScrolled(this, l - oldl, t - oldt);
        }
    }

    @SuppressWarnings("unchecked")
    private void bindItems() {
        ViewHolder[] old = holders.toArray(new ViewHolder[0]);
        List<ViewHolder> bound = new ArrayList<>();
        int count = adapter == null ? 0 : adapter.getItemCount();
        for (int i = 0; i < count; i++) {
            int type = adapter.getItemViewType(i);
            long id = adapter.hasStableIds ? adapter.getItemId(i) : -1;
            ViewHolder holder = null;
            for (int j = 0; j < old.length && holder == null; j++) {
                if (old[j] != null && old[j].viewType == type && (adapter.hasStableIds ? old[j].itemId == id : j == i)) {
                    holder = old[j];
                    old[j] = null;
                }
            }
            if (holder == null) {
                holder = adapter.onCreateViewHolder(this, type);
                holder.viewType = type;
            }
            holder.itemId = id;
            bound.add(holder);
            // Every item is bound, visible or not; androidx binds only the rows laid out on
            // screen.
            adapter.onBindViewHolder(holder, i);
        }
        holders = bound;

        for (ViewHolder unused : old) {
            if (unused != null) {
                content.removeView(unused.view);
            }
        }
        for (int i = 0; i < bound.size(); i++) {
            View row = bound.get(i).view;
            if (content.getChildAt(i) != row) {
                if (row.getParent() == content) {
                    content.removeView(row);
                }
                content.addView(row, i);
            }
        }
    }
}
