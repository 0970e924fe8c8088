// Stand-in for the Play Billing library: which purchase to acknowledge.
package billing;

public class AcknowledgeParams {
    public String purchaseToken;
}
