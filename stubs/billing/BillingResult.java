// Stand-in for the Play Billing library: the answer to a billing call, a response code
// (0 is OK) and a message.
package billing;

public class BillingResult {
    public int responseCode;
    public String debugMessage;
}
