// Stand-in for the Play Billing library: asks the store (here the Play Store stand-in) for the
// details of the given SKUs and hands them to the listener.
package n2;

import com.android.billingclient.api.b_2;
import com.android.vending.PlayStore;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class t_2 implements Callable<Object> {
    private final String skuType;
    private final List<n_2> skus;
    private final g_2 listener;

    public t_2(b_2 client, String skuType, List<n_2> skus, g_2 listener) {
        this.skuType = skuType;
        this.skus = skus;
        this.listener = listener;
    }

    @Override
    public Object call() {
        List<String> ids = new ArrayList<>();
        for (n_2 sku : skus) {
            ids.add(sku.a);
        }
        listener.a(billing.BillingResults.ok, PlayStore.skuDetails(skuType, ids));
        return null;
    }
}
