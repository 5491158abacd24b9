/*
 * ListItemView subclass that keeps the parent's empty onBind; its private init is separate from
 * the parent's, which still runs.
 */
package com.sollenia.batmon.ui.fragments.list;

import android.content.Context;

public class SimpleListItemView extends ListItemView {

    public SimpleListItemView(Context context) {
        super(context);
        init();
    }

    private void init() {
    }
}
