package ir.almelix.mpapp.activities;

import ir.tapsell.plus.BillingClient;
import ir.tapsell.plus.BillingResult;
import ir.tapsell.plus.MarketPurchase;

/**
 * End of the market purchase flow. A paid purchase has its token saved for the purchase check
 * and is consumed; a cancel shows the unsuccessful-payment screen with the pay button back; any
 * other failure shows the market's message as a transfer error.
 */
public class GatewayActivity$PurchaseFinishedListener implements BillingClient.OnPurchaseFinishedListener {

    private final GatewayActivity activity;

    public GatewayActivity$PurchaseFinishedListener(GatewayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPurchaseFinished(BillingResult result, MarketPurchase purchase) {
        if (result.code == BillingResult.OK && purchase != null) {
            // CheckPurchaseAfterUserReturn sends this token with the market check.
            activity.sharedPrefDAO.set("purchase_token", purchase.getToken());
            GatewayActivity.consumeMarketPurchaseFor(activity, purchase, false);
        } else if (result.code == BillingResult.USER_CANCELED) {
            GatewayActivity.showUnsuccessfulPaymentFor(activity, true, true, "");
        } else {
            GatewayActivity.showTransferGatewayError(activity, result.message);
        }
    }
}
