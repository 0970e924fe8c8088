/*
 * Handles a tap on the monthly plan. When the Payment screen's billingClient.a() returns true, it
 * launches the billing flow for the stored SKU details. Otherwise it only shows a short "Try
 * Again" toast.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

public class MonthSubscribeClickListener implements View.OnClickListener {
    public final MonthPriceRunnable priceRunnable;

    public MonthSubscribeClickListener(MonthPriceRunnable priceRunnable) {
        this.priceRunnable = priceRunnable;
    }

    @Override
    public void onClick(View v) {
        if (priceRunnable.listener.payment.billingClient.a()) {
            priceRunnable.listener.payment.launchBillingFlow(priceRunnable.details);
        } else {
            Toast.makeText(priceRunnable.listener.payment, "Try Again", Toast.LENGTH_SHORT).show();
        }
    }
}
