/*
 * Static helper that registers a window attach listener on a ViewTreeObserver. WindowAttachRemover
 * removes it again when given the same listener instance.
 */
package preferences;

import android.view.ViewTreeObserver;

public final class WindowAttachListeners {
  public static void addWindowAttachListener(
      ViewTreeObserver treeObserver, ViewTreeObserver.OnWindowAttachListener listener) {
    treeObserver.addOnWindowAttachListener(listener);
  }
}
