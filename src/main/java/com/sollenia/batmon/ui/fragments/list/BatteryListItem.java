/*
 * Base for list rows: each instance gets a process-wide increasing id, which the adapter uses as
 * its stable id, plus a view type and an adapter-assigned position.
 */
package com.sollenia.batmon.ui.fragments.list;

public abstract class BatteryListItem {
  private static long nextId = 0L;

  public int position;
  public long id;
  public int viewType;

  public BatteryListItem(int viewType) {
    super();
    id = nextId++;
    this.viewType = viewType;
  }

  public abstract long getSortKey();
}
