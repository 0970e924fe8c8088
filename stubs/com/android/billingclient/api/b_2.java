// Stand-in for the Play Billing library: the client the app drives. It talks to the Play Store
// stand-in (com.android.vending.PlayStore) in-process instead of the Play Store's service.
package com.android.billingclient.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.android.vending.PlayStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import billing.BillingResult;
import billing.BillingResults;
import billing.PurchasesResponseListener;
import billing.PurchasesUpdatedListener;
import billing.SetupListener;
import support.BillingLogger;

public class b_2 extends BillingClient {
    /** Library version sent with a buy intent. */
    public final String b = "stand-in";
    /** Main-thread handler the answers are posted to. */
    public final Handler c = new Handler(Looper.getMainLooper());
    public final Context e;
    /** What the connected store supports: subscriptions, buy-intent extras, acknowledging. */
    public boolean h, j, k;
    /** Offer tokens, SKU package names, multi-item buys, ProductDetails: the store offers none. */
    public boolean m, n, o, p;
    /** Pending purchases enabled. */
    public final boolean q;
    /** Alternative billing: never enabled here. */
    public boolean r;
    private final PurchasesUpdatedListener listener;
    private boolean connected;

    public b_2(boolean enablePendingPurchases, Context context, PurchasesUpdatedListener listener) {
        this.q = enablePendingPurchases;
        this.e = context;
        this.listener = listener;
        // The outcome of a purchase flow comes back from ProxyBillingActivity.
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                BillingResult result = new BillingResult();
                result.responseCode = BillingLogger.getResponseCode(intent.getExtras(), "BillingClient");
                result.debugMessage = BillingLogger.getDebugMessage(intent.getExtras(), "BillingClient");
                String purchase = intent.getStringExtra("INAPP_PURCHASE_DATA");
                b_2.this.listener.onPurchasesUpdated(result, purchase == null ? null : Collections.singletonList(new Purchase(purchase)));
            }
        };
        IntentFilter filter = new IntentFilter(ProxyBillingActivity.ACTION);
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    @Override
    public boolean a() {
        return connected;
    }

    @Override
    public void b(String skuType, PurchasesResponseListener listener) {
        if (!connected) {
            listener.onQueryPurchasesResponse(BillingResults.serviceDisconnected, new ArrayList<>());
            return;
        }
        listener.onQueryPurchasesResponse(BillingResults.ok, PlayStore.purchases(skuType));
    }

    /** Connects to the store; like a service binding, the answer comes on a later turn of the main loop. */
    @Override
    public void c(SetupListener setupListener) {
        c.post(() -> {
            connected = true;
            h = j = k = true;
            setupListener.onSetupFinished(BillingResults.ok);
        });
    }

    /** The handler an answer is posted to. */
    public Handler d() {
        return c;
    }

    /** Reports a purchase flow that ended before reaching the store. */
    public void e(BillingResult result) {
        listener.onPurchasesUpdated(result, null);
    }

    /** Why a call could not be run (h gave null). */
    public BillingResult f() {
        return BillingResults.serviceDisconnected;
    }

    /**
     * Runs a call to the store; null when not connected. The store stand-in answers in-process,
     * so the call runs at once and its timeout never comes due.
     */
    public Future h(Callable callable, long timeoutMillis, Runnable onTimeout, Handler handler) {
        if (!connected) {
            return null;
        }
        FutureTask task = new FutureTask(callable);
        task.run();
        return task;
    }
}
