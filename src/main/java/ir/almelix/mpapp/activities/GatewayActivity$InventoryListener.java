/*
 * Searches the purchases the market reports as owned for this screen's SKU once the inventory
 * query ends, and passes the first match to GatewayActivity.consumeMarketPurchaseFor with false.
 */
package ir.almelix.mpapp.activities;

import ir.tapsell.plus.BillingResult;
import ir.tapsell.plus.MarketPurchase;
import ir.tapsell.plus.QueryInventoryTask;

import java.util.List;

/**
 * Result of the market inventory query: an owned purchase of the SKU is consumed; otherwise
 * nothing happens.
 */
public class GatewayActivity$InventoryListener implements QueryInventoryTask.Listener {

    private final GatewayActivity activity;
    private final String sku;

    public GatewayActivity$InventoryListener(GatewayActivity activity, String sku) {
        this.activity = activity;
        this.sku = sku;
    }

    @Override
    public void onQueryInventoryFinished(BillingResult result, List<MarketPurchase> owned) {
        if (result.code != BillingResult.OK) {
            return;
        }
        for (MarketPurchase purchase : owned) {
            // Calling equals on the stored sku means a purchase with a null SKU simply does not
            // match.
            if (sku.equals(purchase.getSku())) {
                GatewayActivity.consumeMarketPurchaseFor(activity, purchase, false);
                // Stopping at the first match means at most one purchase is consumed, even if
                // several share the SKU.
                return;
            }
        }
    }
}
