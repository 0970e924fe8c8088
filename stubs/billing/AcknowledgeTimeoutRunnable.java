// Stand-in for the Play Billing library: run when an acknowledgement gets no answer in time.
package billing;

public final class AcknowledgeTimeoutRunnable implements Runnable {
    private final AcknowledgeListener listener;

    public AcknowledgeTimeoutRunnable(AcknowledgeListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onAcknowledgeResponse(BillingResults.timedOut);
    }
}
