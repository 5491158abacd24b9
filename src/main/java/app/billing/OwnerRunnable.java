package app.billing;

/**
 * When run, calls PurchaseManager.dispatchTimeout for its owner.
 */
public final class OwnerRunnable implements Runnable {
  public final PurchaseManager owner;

  public OwnerRunnable(PurchaseManager owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    PurchaseManager.dispatchTimeout(owner);
  }
}
