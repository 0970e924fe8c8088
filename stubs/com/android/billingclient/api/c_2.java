// Stand-in for the Play Billing library: the details of a product (the app buys by SKU details
// only, so this one carries nothing).
package com.android.billingclient.api;

public final class c_2 {
}
