/*
 * Handles a purchase query result and writes to the "status" preference whether a purchase's first
 * b() element equals "bluetooth1", "bluetooth2" or "bluetooth3".
 */
package app.listeners;

import android.util.Log;

import com.android.billingclient.api.Purchase;

import java.util.List;

import app.prefs.StatusPrefsHolder;

public final class PurchaseListener implements billing.PurchasesResponseListener {
    public static final PurchaseListener INSTANCE = new PurchaseListener();

    @Override
    public final void onQueryPurchasesResponse(billing.BillingResult billingResult, List list) {
        // Nothing is written unless responseCode is 0 and the list is non-null; an empty list
        // writes false.
        if (billingResult.responseCode == 0 && list != null) {
            int index = 0;
            for (Purchase purchase : (List<Purchase>) list) {
                // index stays 0, so only the first element is checked. A non-match writes false
                // and moves on; the first match writes true and returns. For example, first
                // elements "x" then "bluetooth3" write false, then true, logged under the
                // "bluetooth2" tag.
                Object firstSku = purchase.b().get(index);
                String tag = "bluetooth1";
                if (!"bluetooth1".equals(firstSku)) {
                    Object sku = purchase.b().get(index);
                    tag = "bluetooth2";
                    if (!"bluetooth2".equals(sku) && !"bluetooth3".equals(purchase.b().get(index))) {
                        StatusPrefsHolder.saveBoolean("status", false);
                        continue;
                    }
                }
                Log.e(tag, "Purchase found");
                StatusPrefsHolder.saveBoolean("status", true);
                return;
            }
            StatusPrefsHolder.saveBoolean("status", false);
        }
    }
}
