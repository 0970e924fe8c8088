/*
 * Runs on the Payment screen's UI thread and shows the six-month plan's label, built from
 * details.a() plus " for 6 Month". It also makes that plan's layout start a purchase when tapped.
 */
package app.listeners;

import com.android.billingclient.api.SkuDetails;

public class HalfYearPriceRunnable implements Runnable {
    public final PaymentSkuListener listener;
    public final SkuDetails details;

    public HalfYearPriceRunnable(PaymentSkuListener listener, SkuDetails details) {
        this.listener = listener;
        this.details = details;
    }

    @Override
    public void run() {
        listener.payment.thirdPriceView.setText(details.a() + " for 6 Month");
        // The click listener reads the screen and the SKU details back through this runnable, so
        // both fields must stay set.
        listener.payment.thirdPlanLayout.setOnClickListener(new HalfYearSubscribeClickListener(this));
    }
}
