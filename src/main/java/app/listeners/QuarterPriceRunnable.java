/*
 * Runs on the Payment screen's UI thread and shows the three-month plan's label, built from
 * details.a() plus " for 3 Month". It also makes that plan's layout start a purchase when tapped.
 */
package app.listeners;

import com.android.billingclient.api.SkuDetails;

public class QuarterPriceRunnable implements Runnable {
    public final PaymentSkuListener listener;
    public final SkuDetails details;

    public QuarterPriceRunnable(PaymentSkuListener listener, SkuDetails details) {
        this.listener = listener;
        this.details = details;
    }

    @Override
    public void run() {
        listener.payment.secondPriceView.setText(details.a() + " for 3 Month");
        // The click listener reaches the screen and details through this runnable, so both fields
        // must stay set.
        listener.payment.secondPlanLayout.setOnClickListener(new QuarterSubscribeClickListener(this));
    }
}
