// Stand-in for the Play Billing library: the billing client the app holds.
package com.android.billingclient.api;

import billing.PurchasesResponseListener;
import billing.SetupListener;

public abstract class BillingClient {
    /** Whether the client is connected and ready. */
    public abstract boolean a();

    /** Asks which purchases of the given type ("subs") are owned. */
    public abstract void b(String skuType, PurchasesResponseListener listener);

    /** Connects; the listener hears when the connection is set up. */
    public abstract void c(SetupListener listener);
}
