package billing;

/**
 * Stand-in for the Play Billing library: receives the answer to an acknowledgement.
 */
public interface AcknowledgeListener {
    void onAcknowledgeResponse(BillingResult billingResult);
}
