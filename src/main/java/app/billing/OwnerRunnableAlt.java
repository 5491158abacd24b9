package app.billing;

/**
 * When run, calls PurchaseFlow.forwardDetailsReady for its owner.
 */
public final class OwnerRunnableAlt implements Runnable {
  public final PurchaseFlow owner;

  public OwnerRunnableAlt(PurchaseFlow owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    PurchaseFlow.forwardDetailsReady(owner);
  }
}
