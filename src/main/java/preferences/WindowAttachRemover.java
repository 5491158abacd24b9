/*
 * Static helper that unregisters a window attach listener. It expects the same instance that was
 * passed to addOnWindowAttachListener.
 */
package preferences;

import android.view.ViewTreeObserver;

public final class WindowAttachRemover {
  public static void removeWindowAttachListener(
      ViewTreeObserver treeObserver, ViewTreeObserver.OnWindowAttachListener listener) {
    treeObserver.removeOnWindowAttachListener(listener);
  }
}
