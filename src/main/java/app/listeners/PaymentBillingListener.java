/*
 * Reacts to the billing connection of the Payment screen. Once setup reports response code 0, it
 * asks the client for details of three subscription ids and hands a PaymentSkuListener the job of
 * filling in the plan prices. When the query cannot be sent, that same listener gets an error
 * result with a null list, which adds no prices. A dropped service connection starts a new
 * connection with a fresh listener of this type.
 */
package app.listeners;

import android.text.TextUtils;

import com.ralroren.livemicrophonemic.screen.Payment;

import java.util.ArrayList;

public class PaymentBillingListener implements billing.SetupListener {
    public final Payment payment;

    public PaymentBillingListener(Payment payment) {
        this.payment = payment;
    }

    @Override
    public void onSetupFinished(billing.BillingResult billingResult) {
        int responseCode = billingResult.responseCode;
        // Any nonzero setup code is dropped with no retry and no message.
        if (responseCode == 0) {
            // Query the three subscription plans.
            ArrayList<String> skuList = new ArrayList<>();
            skuList.add("bluetooth1");
            skuList.add("bluetooth2");
            skuList.add("bluetooth3");
            // The query works on a copy of the id list.
            ArrayList<String> skus = new ArrayList<>(skuList);
            com.android.billingclient.api.BillingClient client = payment.billingClient;
            PaymentSkuListener skuListener = new PaymentSkuListener(payment);
            // Casting to b_2 throws ClassCastException if billingClient holds any other class.
            com.android.billingclient.api.b_2 clientImpl = (com.android.billingclient.api.b_2) client;
            billing.BillingResult result;
            if (!clientImpl.a()) {
                result = billing.BillingResults.serviceDisconnected;
            } else if (!TextUtils.isEmpty("subs")) {
                ArrayList<n2.n_2> skuParams = new ArrayList<>();
                for (String sku : skus) {
                    // One empty id aborts the whole query with an exception before anything is
                    // sent.
                    if (TextUtils.isEmpty(sku)) {
                        throw new IllegalArgumentException("SKU must be set.");
                    }
                    skuParams.add(new n2.n_2(sku));
                }
                // A non-null return from h ends this method at once. A null return falls through
                // and reports f()'s result instead.
                if (clientImpl.h(new n2.t_2(clientImpl, "subs", skuParams, skuListener), 30000L, new n2.p_2(skuListener), clientImpl.d()) != null) {
                    return;
                }
                result = clientImpl.f();
            } else {
                support.BillingLogger.logWarning("BillingClient", "Please fix the input params. SKU type can't be empty.");
                result = billing.BillingResults.emptySkuType;
            }
            // Each path that does not return early ends here, giving the result and a null list to
            // the listener's callback.
            skuListener.a(result, null);
        }
    }

    @Override
    public void onServiceDisconnected() {
        // Reconnects with a new listener bound to the same screen, so a later successful setup
        // repeats the SKU query.
        payment.billingClient.c(new PaymentBillingListener(payment));
    }
}
