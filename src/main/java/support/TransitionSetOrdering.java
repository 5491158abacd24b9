/*
 * Forwards the ordering value unchanged to the set, with no range check of its own.
 */
package support;

import android.transition.TransitionSet;

public final class TransitionSetOrdering {

  /**
   * 0 = TransitionSet.ORDERING_TOGETHER, 1 = ORDERING_SEQUENTIAL. TransitionSet exists only from
   * API level 19.
   */
  public static void setOrdering(TransitionSet set, int ordering) {
    set.setOrdering(ordering);
  }
}
