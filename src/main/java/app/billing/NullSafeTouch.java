package app.billing;

public final class NullSafeTouch {
  // Calls toString() on the value only when it is not null.
  public static void touchIfNotNull(Object value) {
    if (value != null) {
      // The returned string is discarded, so only the side effects of toString matter.
      value.toString();
    }
  }
}
