package app.listeners;

import java.util.List;

public final class BillingListener implements n2.f_2 {
    public static final BillingListener INSTANCE = new BillingListener();

    @Override
    public final void a(n2.d_2 billingResult, List list) {
    }
}
