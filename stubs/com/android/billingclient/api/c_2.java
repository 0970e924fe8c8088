package com.android.billingclient.api;

/**
 * Stand-in for the Play Billing library: the details of a product (the app buys by SKU details
 * only, so this one carries nothing).
 */
public final class c_2 {
}
