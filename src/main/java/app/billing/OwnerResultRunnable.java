package app.billing;

/**
 * Holds the Report now and passes it to forwardResult when run.
 */
public final class OwnerResultRunnable implements Runnable {
  public final PurchaseFlow owner;
  public final Report result;

  public OwnerResultRunnable(PurchaseFlow owner, Report result) {
    this.owner = owner;
    this.result = result;
  }

  @Override
  public final void run() {
    PurchaseFlow.forwardResult(owner, result);
  }
}
