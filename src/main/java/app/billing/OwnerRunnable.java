package app.billing;

/**
 * When run, calls PurchaseFlow.forwardTimeout for its owner.
 */
public final class OwnerRunnable implements Runnable {
  public final PurchaseFlow owner;

  public OwnerRunnable(PurchaseFlow owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    PurchaseFlow.forwardTimeout(owner);
  }
}
