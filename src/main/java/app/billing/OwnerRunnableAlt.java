package app.billing;

/**
 * When run, calls PurchaseManager.dispatchDetailsReady for its owner.
 */
public final class OwnerRunnableAlt implements Runnable {
  public final PurchaseManager owner;

  public OwnerRunnableAlt(PurchaseManager owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    PurchaseManager.dispatchDetailsReady(owner);
  }
}
