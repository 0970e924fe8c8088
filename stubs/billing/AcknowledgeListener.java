// Stand-in for the Play Billing library: receives the answer to an acknowledgement.
package billing;

public interface AcknowledgeListener {
    void onAcknowledgeResponse(BillingResult billingResult);
}
