/*
 * Checks a Future when run: if the Future is still pending, cancels it with interruption, logs a
 * message and runs the optional onTimeout callback.
 */
package app.billing.api;

import java.util.concurrent.Future;

public final class TimeoutRunnable implements Runnable {
  public final Future future;
  public final Runnable onTimeout;

  public TimeoutRunnable(Future future, Runnable onTimeout) {
    this.future = future;
    this.onTimeout = onTimeout;
  }

  @Override
  public final void run() {
    Future future = this.future;
    Runnable onTimeout = this.onTimeout;
    // A Future that is already finished or cancelled is left alone, and onTimeout is skipped.
    if (future.isDone() || future.isCancelled()) {
      return;
    }
    future.cancel(true);
    i1.a_2.k("BillingClient", "Async task is taking too long, cancel it!");
    if (onTimeout != null) {
      onTimeout.run();
    }
  }
}
