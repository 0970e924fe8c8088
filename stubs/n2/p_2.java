// Stand-in for the Play Billing library: run when a SKU details query gets no answer in time.
package n2;

public final class p_2 implements Runnable {
    private final g_2 listener;

    public p_2(g_2 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(billing.BillingResults.timedOut, null);
    }
}
