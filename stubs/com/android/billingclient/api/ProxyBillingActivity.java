// Stand-in for the Play Billing library's ProxyBillingActivity: where the buy intent leads.
// Instead of the Play Store's purchase screen it takes the Play Store stand-in's answer to the
// pending buy, hands it to the billing clients (PURCHASES_UPDATED) and closes.
package com.android.billingclient.api;

import android.app.Activity;
import android.os.Bundle;

import com.android.vending.PlayStore;

public class ProxyBillingActivity extends Activity {
    public static final String ACTION = "com.android.vending.billing.PURCHASES_UPDATED";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sendBroadcast(PlayStore.finishBuy().setAction(ACTION).setPackage(getPackageName()));
        finish();
    }
}
