package app.billing;

/**
 * Holds the Report now and passes it to dispatchReport when run.
 */
public final class OwnerResultRunnable implements Runnable {
  public final PurchaseManager owner;
  public final Report result;

  public OwnerResultRunnable(PurchaseManager owner, Report result) {
    this.owner = owner;
    this.result = result;
  }

  @Override
  public final void run() {
    PurchaseManager.dispatchReport(owner, result);
  }
}
