/*
 * Runs the in-app purchase screen on a BillingClient that onCreate builds with a listener, which
 * passes each purchase from a successful update to handlePurchase. launchBillingFlow checks one
 * SkuDetails, builds purchase parameters and a bundle of extras, and waits up to 5000 ms for a buy
 * bundle. It then opens ProxyBillingActivity with that bundle's BUY_INTENT; failures it finds
 * along the way are reported as a BillingResult through client.e. handlePurchase submits an
 * acknowledgement and, on a zero response code, shows a toast and stores "status" as true, which
 * BTUse reads as premium. onResume queries "subs" purchases and sends unacknowledged ones back to
 * handlePurchase.
 */
package com.ralroren.livemicrophonemic.screen;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.listeners.PaymentBillingListener;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.ralroren.livemicrophonemic.R;

import app.base.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import app.prefs.StatusPrefsHolder;

import support.ArrayBackedList;
import support.BillingLogger;

import billing.AcknowledgeListener;
import billing.AcknowledgeParams;
import billing.AcknowledgeTimeoutRunnable;
import billing.BillingResult;
import billing.BillingResults;
import billing.BillingServiceCallable;
import billing.BuyIntentExtraParamsCallable;
import billing.PurchasesResponseListener;
import billing.PurchasesUpdatedListener;

public class Payment extends BaseActivity {
 
        /**
         * launchBillingFlow and handlePurchase cast this field to b_2 and read its fields
         * directly, so it must hold the b_2 built in onCreate; any other BillingClient would fail
         * the cast.
         */
        public BillingClient billingClient;
        public RelativeLayout firstPlanLayout; // RelativeLayout for the first plan item
        public RelativeLayout secondPlanLayout; // RelativeLayout for the second plan item
    public RelativeLayout thirdPlanLayout;
     public TextView firstPriceView; // TextView to display the price of the first plan
        public TextView secondPriceView; // TextView to display the price of the second plan
        public TextView thirdPriceView;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            // setContentView must come first, because every findViewById below looks up views in
            // this layout.
            super.onCreate(savedInstanceState);setContentView(R.layout.payment);

            // init is called here, before any purchase callback can reach saveBoolean on the
            // "status" key.
            StatusPrefsHolder.init(this);
            // Find the RelativeLayouts and price views of the plan items
            firstPlanLayout = findViewById(R.id.first);
            firstPriceView = findViewById(R.id.price1);
            secondPriceView = findViewById(R.id.price2);
            thirdPriceView = findViewById(R.id.price3);
            secondPlanLayout = findViewById(R.id.second);
            thirdPlanLayout = findViewById(R.id.third);

        ImageView close = findViewById(R.id.close);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Handle the close button click
                    finish(); // Close the screen
                }
            });

            // Create a new BillingClient and initialize a PurchasesUpdatedListener
            PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
                @Override
                public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
                    // Only a zero response code with a non-null list is acted on; any other result
                    // is dropped without feedback to the user.
                    if (billingResult.responseCode == 0 && purchases != null) {
                        for (Purchase purchase : purchases) {
                            handlePurchase(purchase);
                        }
                    }
                }
            };

            billingClient = new com.android.billingclient.api.b_2(true, Payment.this, purchasesUpdatedListener);

            billingClient.c(new PaymentBillingListener(this));
        }



    /**
     * Starts a purchase for one SkuDetails. Problems found before or during the buy-intent request
     * end in a client.e call with the matching BillingResult and an early return. On success it
     * starts ProxyBillingActivity and returns without waiting for the purchase itself. Invalid
     * input throws IllegalArgumentException instead of reporting a result.
     */
    public void launchBillingFlow(SkuDetails skuDetails) {
        ArrayList<SkuDetails> details = new ArrayList<>();
        details.add(skuDetails);
        // With a single item only the null check can fail. The type and package checks below apply
        // only when the list holds more than one SKU, and an entry typed "play_pass_subs" on
        // either side of a comparison skips them.
        if (details.isEmpty()) {
            throw new IllegalArgumentException("Details of the products must be provided.");
        }
        if (details.contains(null)) {
            throw new IllegalArgumentException("SKU cannot be null.");
        }
        if (details.size() > 1) {
            // c() is the value compared under the same-type rule and d() the value compared under
            // the same-package rule; both are taken from the first SKU.
            final String skuType = ((SkuDetails) details.get(0)).c();
            final String packageName = ((SkuDetails) details.get(0)).d();
            for (int i = 0; i < details.size(); i++) {
                SkuDetails otherDetails = (SkuDetails) details.get(i);
                String string2 = "play_pass_subs";
                if (!skuType.equals(string2)) {
                    if (!otherDetails.c().equals(string2)) {
                        if (!skuType.equals(otherDetails.c())) {
                            throw new IllegalArgumentException("SKUs should have the same type.");
                        }
                    }
                }
            }
            for (int i = 0; i < details.size(); i++) {
                SkuDetails otherDetails = (SkuDetails) details.get(i);
                if (!skuType.equals("play_pass_subs")) {
                    if (!otherDetails.c().equals("play_pass_subs")) {
                        if (!packageName.equals(otherDetails.d())) {
                            throw new IllegalArgumentException("All SKUs must have the same package name.");
                        }
                    }
                }
            }
        }
        com.android.billingclient.api.d_2 purchaseParams = new com.android.billingclient.api.d_2();
        // a is true when the first SKU's d() is non-empty. With b, c, d, e and h cleared below, a
        // alone decides the extra-params check further down.
        purchaseParams.a = !((SkuDetails) details.get(0)).d().isEmpty();
        purchaseParams.b = null;
        purchaseParams.d = null;
        purchaseParams.c = null;
        purchaseParams.e = 0;
        // f starts as ArrayBackedList.EMPTY, so the ProductDetails paths below matter only if it
        // has elements.
        purchaseParams.g = new ArrayList<>(details);
        purchaseParams.h = false;
        purchaseParams.f = ArrayBackedList.EMPTY;

        com.android.billingclient.api.b_2 client = (com.android.billingclient.api.b_2) billingClient;
        BillingResult result;
        // When client.a() is false nothing is attempted, and serviceDisconnected is reported at
        // the end of the method.
        if (client.a()) {
            ArrayList<SkuDetails> skuDetailsList = new ArrayList<>();
            skuDetailsList.addAll(purchaseParams.g);
            List productDetailsList = purchaseParams.f;
            Iterator<SkuDetails> skuIterator = skuDetailsList.iterator();
            // The first SKU supplies the sku and skuTypeOfFirst sent with the request; any others
            // travel in additionalSkus.
            SkuDetails firstSkuDetails = skuIterator.hasNext() ? skuIterator.next() : null;
            Iterator productIterator = productDetailsList.iterator();
            // productDetails stays null when f has no elements, and the branch that tests it below
            // then sets hasSkuPackageName to false.
            com.android.billingclient.api.c_2 productDetails = (com.android.billingclient.api.c_2) (productIterator.hasNext() ? productIterator.next() : null);
            Objects.requireNonNull(firstSkuDetails);
            String sku = firstSkuDetails.b();
            String skuTypeOfFirst = firstSkuDetails.c();
            // These checks run in order, and the first one that fails picks the result, which is
            // reported through client.e after the chain. Example: a "subs" SKU while client.h is
            // false yields subscriptionsNotSupported, even if client.j is also false.
            if (skuTypeOfFirst.equals("subs") && !client.h) {
                BillingLogger.logWarning("BillingClient", "Current client doesn't support subscriptions.");
                result = BillingResults.subscriptionsNotSupported;
            } else if ((purchaseParams.h || purchaseParams.b != null || purchaseParams.d != null || purchaseParams.e != 0 || purchaseParams.a) && !client.j) {
                BillingLogger.logWarning("BillingClient", "Current client doesn't support extra params for buy intent.");
                result = BillingResults.extraParamsNotSupported;
            } else if (skuDetailsList.size() > 1 && !client.o) {
                BillingLogger.logWarning("BillingClient", "Current client doesn't support multi-item purchases.");
                result = BillingResults.multiItemNotSupported;
            } else if (!productDetailsList.isEmpty() && !client.p) {
                BillingLogger.logWarning("BillingClient", "Current client doesn't support purchases with ProductDetails.");
                result = BillingResults.productDetailsNotSupported;
            } else if (client.r && !client.j) {
                BillingLogger.logWarning("BillingClient", "Current client doesn't support alternative billing.");
                result = BillingResults.alternativeBillingNotSupported;
            } else {
                Callable buyIntentCallable;
                Handler handler;
                // With client.j true the request carries a Bundle of extras and a chosen version
                // number. Otherwise BillingServiceCallable gets only the SKU and its type.
                if (client.j) {
                    boolean pendingSupported = client.k;
                    boolean pendingEnabled = client.q;
                    String libraryVersion = client.b;
                    // Extras sent with the buy intent request
                    Bundle extraParams = new Bundle();
                    extraParams.putString("playBillingLibraryVersion", libraryVersion);
                    int prorationMode = purchaseParams.e;
                    if (prorationMode != 0) {
                        extraParams.putInt("prorationMode", prorationMode);
                    }
                    if (!TextUtils.isEmpty(purchaseParams.b)) {
                        extraParams.putString("accountId", purchaseParams.b);
                    }
                    if (!TextUtils.isEmpty(purchaseParams.d)) {
                        extraParams.putString("obfuscatedProfileId", purchaseParams.d);
                    }
                    if (purchaseParams.h) {
                        extraParams.putBoolean("vr", true);
                    }
                    if (!TextUtils.isEmpty(null)) {
                        extraParams.putStringArrayList("skusToReplace",
                                new ArrayList<>(Arrays.asList(new String[]{null})));
                    }
                    if (!TextUtils.isEmpty(purchaseParams.c)) {
                        extraParams.putString("oldSkuPurchaseToken", purchaseParams.c);
                    }
                    if (!TextUtils.isEmpty(null)) {
                        extraParams.putString("oldSkuPurchaseId", null);
                    }
                    if (!TextUtils.isEmpty(null)) {
                        extraParams.putString("paymentsPurchaseParams", null);
                    }
                    // enablePendingPurchases is added only when client.k and client.q are both
                    // true.
                    if (pendingSupported && pendingEnabled) {
                        extraParams.putBoolean("enablePendingPurchases", true);
                    }
                    if (client.r) {
                        extraParams.putBoolean("enableAlternativeBilling", true);
                    }
                    if (!skuDetailsList.isEmpty()) {
                        ArrayList<String> skuDetailsTokens = new ArrayList<>();
                        ArrayList<String> offerIdTokens = new ArrayList<>();
                        ArrayList<String> offerIds = new ArrayList<>();
                        ArrayList<Integer> offerTypes = new ArrayList<>();
                        ArrayList<String> serializedDocIds = new ArrayList<>();
                        boolean hasOfferIdToken = false;
                        boolean hasOfferId = false;
                        boolean hasOfferType = false;
                        boolean hasSerializedDocId = false;
                        // offerIdTokens, offerIds, offerTypes and serializedDocIds get one entry
                        // per SKU, empty or zero values included, so their indices line up with
                        // skuDetailsList. skuDetailsTokens keeps only non-empty tokens, so it can
                        // be shorter.
                        for (SkuDetails skuItem : skuDetailsList) {
                            if (!skuItem.b.optString("skuDetailsToken").isEmpty()) {
                                skuDetailsTokens.add(skuItem.b.optString("skuDetailsToken"));
                            }
                            String offerIdToken = skuItem.b.optString("offerIdToken");
                            if (offerIdToken.isEmpty()) {
                                // Falls back to the "offer_id_token" key when "offerIdToken" is
                                // empty.
                                offerIdToken = skuItem.b.optString("offer_id_token");
                            }
                            String offerId = skuItem.b.optString("offer_id");
                            int offerType = skuItem.b.optInt("offer_type");
                            String serializedDocId = skuItem.b.optString("serializedDocid");
                            offerIdTokens.add(offerIdToken);
                            hasOfferIdToken |= !TextUtils.isEmpty(offerIdToken);
                            offerIds.add(offerId);
                            hasOfferId |= !TextUtils.isEmpty(offerId);
                            offerTypes.add(Integer.valueOf(offerType));
                            hasOfferType |= offerType != 0;
                            hasSerializedDocId |= !TextUtils.isEmpty(serializedDocId);
                            serializedDocIds.add(serializedDocId);
                        }
                        // Each parallel list goes into the bundle only when at least one of its
                        // entries is set, as tracked by the has flags. For example, two SKUs with
                        // offer types 0 and 0 add no SKU_OFFER_TYPE_LIST.
                        if (!skuDetailsTokens.isEmpty()) {
                            extraParams.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                        }
                        if (hasOfferIdToken) {
                            extraParams.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                        }
                        if (hasOfferId) {
                            extraParams.putStringArrayList("SKU_OFFER_ID_LIST", offerIds);
                        }
                        if (hasOfferType) {
                            extraParams.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypes);
                        }
                        if (hasSerializedDocId) {
                            extraParams.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds);
                        }
                        // Index 0 is already sent as sku, so the additional lists start at index
                        // 1; three SKUs give two entries in each list, in the same order.
                        if (skuDetailsList.size() > 1) {
                            ArrayList<String> arrayList = new ArrayList<>(skuDetailsList.size() - 1);
                            ArrayList<String> arrayList2 = new ArrayList<>(skuDetailsList.size() - 1);
                            for (int i3 = 1; i3 < skuDetailsList.size(); i3++) {
                                arrayList.add(((SkuDetails) skuDetailsList.get(i3)).b());
                                arrayList2.add(((SkuDetails) skuDetailsList.get(i3)).c());
                            }
                            extraParams.putStringArrayList("additionalSkus", arrayList);
                            extraParams.putStringArrayList("additionalSkuTypes", arrayList2);
                        }
                    } else {
                        ArrayList<String> additionalSkus = new ArrayList<>(productDetailsList.size() - 1);
                        ArrayList<String> additionalSkuTypes = new ArrayList<>(productDetailsList.size() - 1);
                        ArrayList<String> productDetailsTokens = new ArrayList<>();
                        ArrayList<String> productOfferIdTokens = new ArrayList<>();
                        if (productDetailsList.size() > 0) {
                            com.android.billingclient.api.c_2 firstProduct = (com.android.billingclient.api.c_2) productDetailsList.get(0);
                            throw null;
                        }
                        extraParams.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", productOfferIdTokens);
                        if (!productDetailsTokens.isEmpty()) {
                            extraParams.putStringArrayList("skuDetailsTokens", productDetailsTokens);
                        }
                        if (!additionalSkus.isEmpty()) {
                            extraParams.putStringArrayList("additionalSkus", additionalSkus);
                            extraParams.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                        }
                    }
                    // A bundle with an offer token list stops here with offerTokenNotSupported
                    // when client.m is false, before any request is sent.
                    if (extraParams.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !client.m) {
                        result = BillingResults.offerTokenNotSupported;
                        client.e(result);
                        return;
                    }
                    boolean hasSkuPackageName;
                    // hasSkuPackageName records whether skuPackageName was added, and it decides
                    // whether version 15 can be chosen below.
                    if (!TextUtils.isEmpty(firstSkuDetails.d())) {
                        extraParams.putString("skuPackageName", firstSkuDetails.d());
                        hasSkuPackageName = true;
                    } else {
                        if (productDetails != null) {
                            throw null;
                        }
                        hasSkuPackageName = false;
                    }
                    if (!TextUtils.isEmpty(null)) {
                        extraParams.putString("accountName", null);
                    }
                    // A PROXY_PACKAGE extra on this activity's own intent is forwarded along with
                    // that package's versionName, or with "package not found" when the package
                    // manager cannot find it.
                    Intent intent = getIntent();
                    if (intent == null) {
                        BillingLogger.logWarning("BillingClient", "Activity's intent is null.");
                    } else if (!TextUtils.isEmpty(intent.getStringExtra("PROXY_PACKAGE"))) {
                        String proxyPackage = intent.getStringExtra("PROXY_PACKAGE");
                        extraParams.putString("proxyPackage", proxyPackage);
                        try {
                            extraParams.putString("proxyPackageVersion",
                                    client.e.getPackageManager().getPackageInfo(proxyPackage, 0).versionName);
                        } catch (PackageManager.NameNotFoundException e) {
                            extraParams.putString("proxyPackageVersion", "package not found");
                        }
                    }
                    // The first matching rule picks the version. Example: client.p false, client.n
                    // true and a non-empty package name give 15. The same case without a package
                    // name but with client.k true gives 9. With none of these flags set, h is
                    // false here, which gives 6.
                    int buyIntentVersion;
                    if (client.p && !productDetailsList.isEmpty()) {
                        buyIntentVersion = 17;
                    } else if (client.n && hasSkuPackageName) {
                        buyIntentVersion = 15;
                    } else if (client.k) {
                        buyIntentVersion = 9;
                    } else {
                        buyIntentVersion = purchaseParams.h ? 7 : 6;
                    }
                    buyIntentCallable = new BuyIntentExtraParamsCallable(client, buyIntentVersion, sku, skuTypeOfFirst, purchaseParams, extraParams);
                    handler = client.c;
                } else {
                    buyIntentCallable = new BillingServiceCallable(client, sku, skuTypeOfFirst);
                    handler = client.c;
                }
                // The callable is submitted with 5000L, and the future is then waited on for up to
                // 5000 ms, so the calling thread blocks until the bundle arrives or the wait ends.
                Future buyIntentFuture = client.h(buyIntentCallable, 5000L, null, handler);
                try {
                    Bundle bundle = (Bundle) buyIntentFuture.get(5000L, TimeUnit.MILLISECONDS);
                    int responseCode = BillingLogger.getResponseCode(bundle, "BillingClient");
                    String debugMessage = BillingLogger.getDebugMessage(bundle, "BillingClient");
                    // A nonzero code from the bundle is reported with the bundle's own code and
                    // debug message instead of a fixed result.
                    if (responseCode != 0) {
                        BillingLogger.logWarning("BillingClient", "Unable to buy item, Error response code: " + responseCode);
                        BillingResult errorResult = new BillingResult();
                        errorResult.responseCode = responseCode;
                        errorResult.debugMessage = debugMessage;
                        client.e(errorResult);
                        return;
                    }

                    // ProxyBillingActivity receives the BUY_INTENT PendingIntent from the bundle,
                    // and this method then returns without waiting for the purchase.
                    Intent intent = new Intent(this, ProxyBillingActivity.class);
                    intent.putExtra("BUY_INTENT", (PendingIntent) bundle.getParcelable("BUY_INTENT"));
                    startActivity(intent);
                } catch (TimeoutException | CancellationException e) {
                    BillingLogger.logException("BillingClient", "Time out while launching billing flow. Try to reconnect", e);
                    result = BillingResults.timedOut;
                    client.e(result);
                    return;
                } catch (Exception e) {
                    BillingLogger.logException("BillingClient", "Exception while launching billing flow. Try to reconnect", e);
                    result = BillingResults.serviceDisconnected;
                    client.e(result);
                    return;
                }
                return;
            }
            // Reached when one of the capability checks above has set result.
            client.e(result);
            return;
        }
        result = BillingResults.serviceDisconnected;
        client.e(result);
    }

        /**
         * Acknowledges one purchase. A null token throws; otherwise at most one of four branches
         * runs. The first three call the listener at once with a fixed result, when client.a() is
         * false, when the token is empty, or when client.k is false. The fourth submits a
         * BillingServiceCallable with a 30000 ms timeout and an AcknowledgeTimeoutRunnable, and
         * calls the listener with client.f() only if that submit returns null.
         */
        public void handlePurchase(Purchase purchase) {
            String purchaseToken = purchase.a();
            // Only null throws here; an empty token passes this check and becomes
            // invalidPurchaseToken below.
            if (purchaseToken == null) {
                throw new IllegalArgumentException("Purchase token must be set");
            }

            AcknowledgeParams consumeParams = new AcknowledgeParams();
            consumeParams.purchaseToken = purchaseToken;
            AcknowledgeListener consumeListener = new AcknowledgeListener() {
                @Override
                public void onAcknowledgeResponse(BillingResult billingResult) {
                    // Any code other than zero leaves the premium flag unchanged and shows
                    // nothing, so a failed acknowledgement is silent.
                    if (billingResult.responseCode == 0) {


                        Toast.makeText(Payment.this,"You are a premium user now",Toast.LENGTH_SHORT).show();
                        // BTUse reads this key in onCreate to decide whether to show ads.
                        StatusPrefsHolder.saveBoolean("status", true);
                    }
                }
            };

            com.android.billingclient.api.b_2 client = (com.android.billingclient.api.b_2) billingClient;
            BillingResult result;
            if (!client.a()) {
                result = BillingResults.serviceDisconnected;
                consumeListener.onAcknowledgeResponse(result);
            } else if (TextUtils.isEmpty(consumeParams.purchaseToken)) {
                BillingLogger.logWarning("BillingClient", "Please provide a valid purchase token.");
                result = BillingResults.invalidPurchaseToken;
                consumeListener.onAcknowledgeResponse(result);
            } else if (!client.k) {
                result = BillingResults.acknowledgeNotSupported;
                consumeListener.onAcknowledgeResponse(result);
            } else if (client.h(new BillingServiceCallable(client, consumeParams, consumeListener), 30000L,
                    new AcknowledgeTimeoutRunnable(consumeListener), client.d()) == null) {
                result = client.f();
                consumeListener.onAcknowledgeResponse(result);
            }

            // These logs run right after the acknowledgement is started or refused, whatever its
            // outcome.
            Log.d("TAG", "Purchase Time: " + purchase.c.optLong("purchaseTime"));
            Log.d("TAG", "Purchase OrderID: " + purchase.c.optString("orderId"));


        }

        @Override
        public void onResume() {
            super.onResume();

            // Runs on every resume, including when the user comes back from the billing activity
            // started here, so purchases that are still unacknowledged are retried each time the
            // screen returns to the front.
            billingClient.b("subs", new PurchasesResponseListener() {
                @Override
                public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                    // The list is read only for a zero response code; other codes are ignored.
                    if (billingResult.responseCode == 0) {
                        for (Purchase purchase : list) {
                            // Acknowledge purchases that are not pending and not yet acknowledged
                            int purchaseState = purchase.c.optInt("purchaseState", 1);
                            // A purchaseState of 4 maps to state 2 and is skipped; any other
                            // value, including a missing one read as 1, maps to 1. A missing
                            // "acknowledged" value reads as true, so only purchases explicitly
                            // marked false are sent to handlePurchase.
                            int state = (purchaseState != 4) ? 1 : 2;
                            if ((state == 1) && !purchase.c.optBoolean("acknowledged", true)) {

                                handlePurchase(purchase);
                            }

                        }
                    }

                    }

            });




        }

 

    }
