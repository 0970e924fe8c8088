package billing;

/**
 * Stand-in for the Play Billing library: which purchase to acknowledge.
 */
public class AcknowledgeParams {
    public String purchaseToken;
}
