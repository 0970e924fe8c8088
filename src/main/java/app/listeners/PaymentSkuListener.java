/*
 * Receives SKU details for the Payment screen. When the response code is 0, each recognized plan
 * goes to the UI thread: bluetooth1 to MonthPriceRunnable, bluetooth2 to QuarterPriceRunnable and
 * bluetooth3 to HalfYearPriceRunnable. Each runnable then writes its price text and click handler
 * onto the Payment views.
 */
package app.listeners;

import android.annotation.SuppressLint;
import android.util.Log;

import com.android.billingclient.api.SkuDetails;
import com.ralroren.livemicrophonemic.screen.Payment;

import java.util.List;

public class PaymentSkuListener implements n2.g_2 {
    public final Payment payment;

    public PaymentSkuListener(Payment payment) {
        this.payment = payment;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void a(billing.BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        int responseCode = billingResult.responseCode;
        if (responseCode == 0) {
            // A null list, as PaymentBillingListener sends on its failure paths, leaves the prices
            // unchanged; ids other than the three known ones are skipped.
            if (skuDetailsList != null) {
                for (SkuDetails skuDetails : skuDetailsList) {
                    if (skuDetails.b().equals("bluetooth1")) {
                        Log.e("price 1", "" + skuDetails.a().toString());
                        // Views change only inside runnables posted with runOnUiThread, never
                        // directly from this callback.
                        payment.runOnUiThread(new MonthPriceRunnable(this, skuDetails));
                    } else if (skuDetails.b().equals("bluetooth2")) {
                        Log.e("price 2", "" + skuDetails.a().toString());
                        payment.runOnUiThread(new QuarterPriceRunnable(this, skuDetails));
                    } else if (skuDetails.b().equals("bluetooth3")) {
                        Log.e("price 3", "" + skuDetails.a().toString());
                        payment.runOnUiThread(new HalfYearPriceRunnable(this, skuDetails));
                    }
                }
            }
        }
    }
}
