// Stand-in for the Play Billing library: a call to the store (here the Play Store stand-in),
// either acknowledging a purchase, answered on the client's handler, or asking for a plain buy
// intent, returned as a Bundle.
package billing;

import com.android.billingclient.api.b_2;
import com.android.vending.PlayStore;

import java.util.concurrent.Callable;

public final class BillingServiceCallable implements Callable<Object> {
    private final b_2 client;
    private final AcknowledgeParams params;
    private final AcknowledgeListener listener;
    private final String sku;
    private final String skuType;

    public BillingServiceCallable(b_2 client, AcknowledgeParams params, AcknowledgeListener listener) {
        this.client = client;
        this.params = params;
        this.listener = listener;
        this.sku = null;
        this.skuType = null;
    }

    public BillingServiceCallable(b_2 client, String sku, String skuType) {
        this.client = client;
        this.params = null;
        this.listener = null;
        this.sku = sku;
        this.skuType = skuType;
    }

    @Override
    public Object call() {
        if (params == null) {
            return PlayStore.getBuyIntent(sku, skuType);
        }
        BillingResult result = PlayStore.acknowledge(params.purchaseToken);
        client.d().post(() -> listener.onAcknowledgeResponse(result));
        return null;
    }
}
