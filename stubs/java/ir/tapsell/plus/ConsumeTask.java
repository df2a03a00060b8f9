// Stand-in for the market's billing client library: its background consume of purchases. Written
// from this project's callers, not from that library's code.
package ir.tapsell.plus;

import android.os.Handler;

import ir.myket.billingclient.util.IAB;

import java.util.ArrayList;

/**
 * Runnable for a worker thread: consumes each purchase and hands each result to the listener on
 * the handler's thread.
 */
public class ConsumeTask implements Runnable {

    /** Receives the result of consuming one purchase. */
    public interface Listener {
        void onConsumeFinished(MarketPurchase purchase, BillingResult result);
    }

    private final BillingClient client;
    private final ArrayList<MarketPurchase> purchases;
    private final Listener listener;
    private final Handler handler;

    public ConsumeTask(BillingClient client, ArrayList<MarketPurchase> purchases, Listener listener, Handler handler) {
        this.client = client;
        this.purchases = purchases;
        this.listener = listener;
        this.handler = handler;
    }

    @Override
    public void run() {
        IAB session = client.session;
        for (MarketPurchase purchase : purchases) {
            BillingResult result = session.consume(client.context, purchase);
            handler.post(() -> listener.onConsumeFinished(purchase, result));
        }
        session.endAsync();
    }
}
