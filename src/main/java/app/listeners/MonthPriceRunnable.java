/*
 * Runs on the Payment screen's UI thread and shows the monthly plan's label, built from
 * details.a() plus " Per Month". It also makes that plan's layout start a purchase when tapped.
 */
package app.listeners;

import com.android.billingclient.api.SkuDetails;

public class MonthPriceRunnable implements Runnable {
    public final PaymentSkuListener listener;
    public final SkuDetails details;

    public MonthPriceRunnable(PaymentSkuListener listener, SkuDetails details) {
        this.listener = listener;
        this.details = details;
    }

    @Override
    public void run() {
        listener.payment.firstPriceView.setText(details.a() + " Per Month");
        // The click listener reaches the screen and details through this runnable, so both fields
        // must stay set.
        listener.payment.firstPlanLayout.setOnClickListener(new MonthSubscribeClickListener(this));
    }
}
