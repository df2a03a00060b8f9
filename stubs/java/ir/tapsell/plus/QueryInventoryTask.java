// Stand-in for the market's billing client library: its background inventory query. Written from
// this project's callers, not from that library's code.
package ir.tapsell.plus;

import android.os.Handler;

import ir.myket.billingclient.util.IAB;

import java.util.ArrayList;
import java.util.List;

/**
 * Runnable for a worker thread: asks the session for the owned purchases, then hands the result
 * to the listener on the handler's thread.
 */
public class QueryInventoryTask implements Runnable {

    /** Receives the inventory; owned is empty unless the query succeeded. */
    public interface Listener {
        void onQueryInventoryFinished(BillingResult result, List<MarketPurchase> owned);
    }

    private final BillingClient client;
    private final Listener listener;
    private final Handler handler;

    public QueryInventoryTask(BillingClient client, Listener listener, Handler handler) {
        this.client = client;
        this.listener = listener;
        this.handler = handler;
    }

    @Override
    public void run() {
        IAB session = client.session;
        List<MarketPurchase> owned = new ArrayList<>();
        BillingResult result = session.queryPurchases(client.context, owned);
        session.endAsync();
        handler.post(() -> listener.onQueryInventoryFinished(result, owned));
    }
}
