/*
 * Base row view for a battery list. bind stores a BatteryListItem and passes it to the onBind hook
 * that subclasses fill in. A subclass reports a tapped control by calling onActionClick with an
 * id, and the single registered listener receives that id along with the bound item and this view.
 */
package com.sollenia.batmon.ui.fragments.list;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ListItemView extends FrameLayout {
    public interface OnActionListener {
        void onAction(BatteryListItem item, ListItemView view, int id);
    }

    private BatteryListItem item;
    private OnActionListener actionListener;

    public ListItemView(Context context) {
        super(context);
        init();
    }

    public ListItemView(Context context, AttributeSet attr) {
        super(context, attr);
        init();
    }

    /**
     * Rows fill the width of their parent and take the height of their content.
     */
    private void init() {
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void bind(BatteryListItem item) {
        this.item = item;
        onBind(item);
    }

    // Subclasses fill their views from the bound item.
    protected void onBind(BatteryListItem item) {}

    protected void onActionClick(int id) {
        OnActionListener l = actionListener;
        if (l != null) {
            // With no listener set the tap is ignored; getItem is null if bind has not been called
            // yet.
            l.onAction(getItem(), this, id);
        }
    }

    protected BatteryListItem getItem() {
        return item;
    }

    public void setOnActionListener(OnActionListener l) {
        actionListener = l;
    }
}
