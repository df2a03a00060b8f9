// Stand-in for the market's billing client library: its connection to the market app (the class
// the billing helper keeps as its session). Written from this project's callers, not from that
// library's code; only the called members are here.
package ir.myket.billingclient.util;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import ir.tapsell.plus.BillingClient;
import ir.tapsell.plus.BillingResult;
import ir.tapsell.plus.MarketPurchase;

import java.util.List;

/**
 * One connection to the market app's billing service: purchase, consume, inventory and dispose.
 * The async flag only records which background operation is running.
 */
public abstract class IAB {

    /** The background operation in progress, or null. */
    public String asyncOperation;

    /** Starts the purchase flow for sku; the result goes to listener. */
    public abstract void launchPurchaseFlow(Context context, AppCompatActivity activity, String sku, BillingClient.OnPurchaseFinishedListener listener);

    /** Consumes one purchase; called on a worker thread. */
    public abstract BillingResult consume(Context context, MarketPurchase purchase);

    /** Adds the owned purchases to owned; called on a worker thread. */
    public abstract BillingResult queryPurchases(Context context, List<MarketPurchase> owned);

    /** Releases the connection. */
    public abstract void dispose(Context context);

    /** Marks the start of a background operation. */
    public void startAsync(String operation) {
        asyncOperation = operation;
    }

    /** Marks the end of the background operation. */
    public void endAsync() {
        asyncOperation = null;
    }
}
