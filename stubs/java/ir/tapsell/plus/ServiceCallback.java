// Stand-in for the market's billing client library: what a market answer to the setup ping would
// call back. Written from this project's callers, not from that library's code. No market answers
// on these machines, so it is never called back and holds only what it was given.
package ir.tapsell.plus;

import ir.almelix.mpapp.activities.GatewayActivity$BillingSetupListener;

/**
 * The setup listener waiting for the market's answer to the ping.
 */
public class ServiceCallback {

    public final BillingClient client;
    public final GatewayActivity$BillingSetupListener listener;

    public ServiceCallback(BillingClient client, GatewayActivity$BillingSetupListener listener) {
        this.client = client;
        this.listener = listener;
    }
}
