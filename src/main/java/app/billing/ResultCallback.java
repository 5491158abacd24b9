/*
 * Receives the single report a BillingRequest delivers, on the main thread.
 */
package app.billing;

public interface ResultCallback<T> {
    public void onResult(Report<T> report);
}
