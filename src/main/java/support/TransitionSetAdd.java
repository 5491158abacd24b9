/*
 * Forwards one child transition to the given set's own addTransition, with no checks of its own.
 */
package support;

import android.transition.Transition;
import android.transition.TransitionSet;

public final class TransitionSetAdd {

  /**
   * Adds a child transition; TransitionSet exists only from API level 19.
   */
  public static void addTransition(TransitionSet set, Transition transition) {
    set.addTransition(transition);
  }
}
