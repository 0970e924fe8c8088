// Stand-in for the Play Billing library: the fixed results the client hands back.
package billing;

public final class BillingResults {
    public static final BillingResult ok = of(0, "");
    public static final BillingResult serviceDisconnected = of(-1, "Service connection is disconnected.");
    public static final BillingResult subscriptionsNotSupported = of(-2, "Subscriptions are not supported.");
    public static final BillingResult extraParamsNotSupported = of(-2, "Extra params for buy intent are not supported.");
    public static final BillingResult multiItemNotSupported = of(-2, "Multi-item purchases are not supported.");
    public static final BillingResult productDetailsNotSupported = of(-2, "Purchases with ProductDetails are not supported.");
    public static final BillingResult alternativeBillingNotSupported = of(-2, "Alternative billing is not supported.");
    public static final BillingResult offerTokenNotSupported = of(-2, "Offer tokens are not supported.");
    public static final BillingResult acknowledgeNotSupported = of(-2, "Acknowledging purchases is not supported.");
    public static final BillingResult timedOut = of(-3, "Timed out.");
    public static final BillingResult invalidPurchaseToken = of(5, "Invalid purchase token.");
    public static final BillingResult emptySkuType = of(5, "SKU type can't be empty.");
    public static final BillingResult itemNotOwned = of(8, "Item not owned.");

    private BillingResults() {
    }

    /**
     * Each result is one shared instance with public, writable fields, so changing it alters every
     * later answer that returns it; the library's BillingResult exposes only getters.
     */
    private static BillingResult of(int responseCode, String debugMessage) {
        BillingResult result = new BillingResult();
        result.responseCode = responseCode;
        result.debugMessage = debugMessage;
        return result;
    }
}
