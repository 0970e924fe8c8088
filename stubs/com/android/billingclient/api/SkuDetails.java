// Stand-in for the Play Billing library: the store's details of one SKU, in JSON.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
    public final JSONObject b;

    public SkuDetails(String json) {
        try {
            this.b = new JSONObject(json);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The formatted price. */
    public String a() {
        return b.optString("price");
    }

    /** The SKU id. */
    public String b() {
        return b.optString("productId");
    }

    /** The SKU type ("subs"). */
    public String c() {
        return b.optString("type");
    }

    /** The SKU's package name, empty when the store gives none. */
    public String d() {
        return b.optString("packageName");
    }
}
