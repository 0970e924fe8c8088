// Stand-in for the Play Billing library: told when the client's connection is set up or lost.
package billing;

public interface SetupListener {
    void onSetupFinished(BillingResult billingResult);

    void onServiceDisconnected();
}
