// Stand-in for the Play Billing library: asks the store (here the Play Store stand-in) for a
// buy intent with extra params; the answer is a Bundle.
package billing;

import android.os.Bundle;

import com.android.billingclient.api.b_2;
import com.android.billingclient.api.d_2;
import com.android.vending.PlayStore;

import java.util.concurrent.Callable;

public final class BuyIntentExtraParamsCallable implements Callable<Bundle> {
    private final String sku;
    private final String skuType;

    public BuyIntentExtraParamsCallable(b_2 client, int apiVersion, String sku, String skuType, d_2 params, Bundle extraParams) {
        this.sku = sku;
        this.skuType = skuType;
    }

    @Override
    public Bundle call() {
        return PlayStore.getBuyIntent(sku, skuType);
    }
}
