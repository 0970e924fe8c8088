// Stand-in for the Play Billing library: receives the details of the SKUs asked for.
package n2;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

public interface g_2 {
    void a(billing.BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
