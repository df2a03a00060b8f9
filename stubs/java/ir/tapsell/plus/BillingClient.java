// Stand-in for the market's billing client library: its billing helper. Written from this
// project's callers, not from that library's code; only the called members are here.
package ir.tapsell.plus;

import android.content.Context;

import ir.almelix.mpapp.activities.GatewayActivity$BillingSetupListener;

import java.util.logging.Logger;

/**
 * Billing helper for one screen: setup binds to the market app through
 * CallbackDispatcher.bindBillingService, which leaves the session here when the market is
 * installed at a supported version.
 */
public class BillingClient {

    /** Receives the end of a purchase flow; purchase is null unless it was paid. */
    public interface OnPurchaseFinishedListener {
        void onPurchaseFinished(BillingResult result, MarketPurchase purchase);
    }

    private static final String MARKET_PACKAGE = "ir.mservices.market";

    public Context context;
    public final String publicKey;
    public final Logger logger = Logger.getLogger("BillingClient");
    /** Set by setup when the market can be reached, else null. */
    public BillingSession session;
    /** Set once the screen releases the helper. */
    public boolean disposed;

    public BillingClient(Context context, String publicKey) {
        this.context = context;
        this.publicKey = publicKey;
    }

    /** Starts setup; listener hears the result (at once when the market is missing). */
    public void startSetup(GatewayActivity$BillingSetupListener listener) {
        new CallbackDispatcher(this, listener, 0).bindBillingService();
    }

    /** Throws when disposed. */
    public void checkNotDisposed() {
        if (disposed) {
            throw new IllegalStateException("Billing helper was disposed.");
        }
    }

    /** Throws when setup left no session. */
    public void checkSetupDone(String operation) {
        if (session == null) {
            throw new IllegalStateException("Billing helper is not set up. Can't perform operation: " + operation);
        }
    }

    public String getMarketPackage() {
        return MARKET_PACKAGE;
    }

    public String getBindAction() {
        return MARKET_PACKAGE + ".InAppBillingService.BIND";
    }
}
