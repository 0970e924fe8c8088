// Stand-in for the Play Billing library: one SKU id in a details query.
package n2;

public final class n_2 {
    public final String a;

    public n_2(String sku) {
        this.a = sku;
    }
}
