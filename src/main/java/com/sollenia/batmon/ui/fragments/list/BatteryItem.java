/*
 * Wraps one battery snapshot as a list row: the current battery gets view type 1 and sort key -10,
 * and any other gets type 2 with the snapshot's order; previous and next are filled by the
 * adapter.
 */
package com.sollenia.batmon.ui.fragments.list;

import app.battery.BatterySnapshot;

public class BatteryItem extends BatteryListItem {
  public BatterySnapshot battery;
  public BatteryItem previous;
  public BatteryItem next;

  public BatteryItem(BatterySnapshot item) {
    super(item.isCurrent() ? 1 : 2);
    battery = item;
  }

  @Override
  public long getSortKey() {
    return battery.isCurrent() ? -10 : battery.getOrder();
  }
}
