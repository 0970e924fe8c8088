// Stand-in for the Play Store's billing service, which the billing client stand-in talks to.
// It answers unpaid: it knows the catalog below, owns no purchase, and a buy ends USER_CANCELED.
// Only a test's own call (completeNextPurchase) makes the next buy complete; that purchase is then
// owned and unacknowledged until acknowledged.
package com.android.vending;

import android.content.Intent;
import android.os.Bundle;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import billing.BillingResult;
import billing.BillingResults;

public final class PlayStore {
    /** The catalog: SKU id, type, price. */
    private static final String[][] CATALOG = {
            {"bluetooth1", "subs", "$1.99"},
            {"bluetooth2", "subs", "$4.99"},
            {"bluetooth3", "subs", "$8.99"},
    };

    /** Owned purchases by purchase token. */
    private static final Map<String, Map<String, Object>> owned = new LinkedHashMap<>();
    private static boolean completeNext;
    private static String pendingSku;

    private PlayStore() {
    }

    /** Test call: the next buy completes instead of ending USER_CANCELED. */
    public static void completeNextPurchase() {
        completeNext = true;
    }

    /** Test call: the store forgets every purchase. */
    public static void reset() {
        owned.clear();
        completeNext = false;
        pendingSku = null;
    }

    private static String typeOf(String sku) {
        for (String[] item : CATALOG) {
            if (item[0].equals(sku)) {
                return item[1];
            }
        }
        return null;
    }

    public static List<SkuDetails> skuDetails(String skuType, List<String> skus) {
        List<SkuDetails> details = new ArrayList<>();
        for (String[] item : CATALOG) {
            if (skus.contains(item[0]) && item[1].equals(skuType)) {
                Map<String, Object> json = new LinkedHashMap<>();
                json.put("productId", item[0]);
                json.put("type", item[1]);
                json.put("price", item[2]);
                details.add(new SkuDetails(new JSONObject(json).toString()));
            }
        }
        return details;
    }

    public static List<Purchase> purchases(String skuType) {
        List<Purchase> purchases = new ArrayList<>();
        for (Map<String, Object> purchase : owned.values()) {
            if (skuType.equals(typeOf((String) purchase.get("productId")))) {
                purchases.add(new Purchase(new JSONObject(purchase).toString()));
            }
        }
        return purchases;
    }

    /** The buy intent: the store notes the SKU; ProxyBillingActivity then asks finishBuy. */
    public static Bundle getBuyIntent(String sku, String skuType) {
        pendingSku = sku;
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", 0);
        return bundle;
    }

    /** The outcome of the pending buy, as the purchase screen would report it. */
    public static Intent finishBuy() {
        String sku = pendingSku;
        pendingSku = null;
        return buy(sku);
    }

    /** A buy of the SKU: USER_CANCELED unless completeNextPurchase was called; then it is owned. */
    public static Intent buy(String sku) {
        Intent result = new Intent();
        if (!completeNext || typeOf(sku) == null) {
            return result.putExtra("RESPONSE_CODE", 1).putExtra("DEBUG_MESSAGE", "User canceled.");
        }
        completeNext = false;
        String token = "token-" + sku + "-" + owned.size();
        Map<String, Object> purchase = new LinkedHashMap<>();
        purchase.put("orderId", "GPA.stand-in-" + owned.size());
        purchase.put("productId", sku);
        purchase.put("purchaseTime", System.currentTimeMillis());
        purchase.put("purchaseState", 0);
        purchase.put("purchaseToken", token);
        purchase.put("acknowledged", false);
        owned.put(token, purchase);
        return result.putExtra("RESPONSE_CODE", 0).putExtra("INAPP_PURCHASE_DATA", new JSONObject(purchase).toString());
    }

    public static BillingResult acknowledge(String purchaseToken) {
        Map<String, Object> purchase = owned.get(purchaseToken);
        if (purchase == null) {
            return BillingResults.itemNotOwned;
        }
        purchase.put("acknowledged", true);
        return BillingResults.ok;
    }
}
