package util;

import android.os.Looper;

import e3.d_2;

public final class ThreadChecks {

  /** Throws if the current thread is not the main (UI) thread. */
  public static final void checkIsUIThread() {
    if (!isUIThread()) {
      Exception e =
          new Exception(
              "Expected to be run on the UI (main) thread");
      new LogTag("checkIsUIThread");
      // sneakyThrow lets the checked Exception escape without a throws clause. The leading throw
      // satisfies the compiler's flow analysis.
      throw ThreadChecks.<RuntimeException>sneakyThrow(e);
    }
  }

  public static final boolean isUIThread() {
    return d_2.a(Looper.getMainLooper().getThread(), Thread.currentThread());
  }

  /** Rethrows a checked exception without declaring it. */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // T is erased at runtime, so this cast never fails and the exception passes unchecked.
    throw (T) thrown;
  }
}
