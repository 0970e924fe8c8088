/*
 * Handles the end of billing setup. When the result code is 0, it calls the held client's b method
 * with "subs" and the shared PurchaseListener. A lost service connection is only logged under the
 * "SubTest" tag.
 */
package app.listeners;

import android.util.Log;

import billing.SetupListener;
import billing.BillingResult;
import util.NullChecks;

public final class BillingSetupListener implements SetupListener {
   public final com.android.billingclient.api.BillingClient billingClient;

   @Override
   public void onSetupFinished(BillingResult billingResult) {
      NullChecks.checkNotNullParameter(billingResult, "billingResult");
      // Any other code leaves the client untouched, so nothing follows a setup that did not report
      // 0.
      if(billingResult.responseCode == 0) {
         com.android.billingclient.api.BillingClient client = this.billingClient;
         client.b("subs", PurchaseListener.INSTANCE);
      }

   }

   @Override
   public void onServiceDisconnected() {
      Log.e("SubTest", "Disconnect");
   }

   /**
    * The client passed here is the one that b is later called on.
    */
   public BillingSetupListener(com.android.billingclient.api.BillingClient billingClient) {
      this.billingClient = billingClient;
   }
}
