/*
 * Accepts purchase-update callbacks and discards them, so updates sent to this listener change no
 * state.
 */
package app.listeners;

import java.util.List;

public final class BillingListener implements billing.PurchasesUpdatedListener {
    public static final BillingListener INSTANCE = new BillingListener();

    @Override
    public final void onPurchasesUpdated(billing.BillingResult billingResult, List list) {
    }
}
