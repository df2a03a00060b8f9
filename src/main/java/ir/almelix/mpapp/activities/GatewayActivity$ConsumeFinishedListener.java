package ir.almelix.mpapp.activities;

import ir.tapsell.plus.BillingResult;
import ir.tapsell.plus.ConsumeTask;
import ir.tapsell.plus.MarketPurchase;

/**
 * End of consuming a market purchase: a consumed purchase goes on to the server's purchase
 * check; a failed consume shows the check error with its retry button.
 */
public class GatewayActivity$ConsumeFinishedListener implements ConsumeTask.Listener {

    private final GatewayActivity activity;

    /**
     * isReturnedFromBrowserPayment is not passed on: checkPurchaseAfterReturnFor always checks
     * with false.
     */
    public GatewayActivity$ConsumeFinishedListener(GatewayActivity activity, boolean isReturnedFromBrowserPayment) {
        this.activity = activity;
    }

    @Override
    public void onConsumeFinished(MarketPurchase purchase, BillingResult result) {
        if (result.code == BillingResult.OK) {
            GatewayActivity.checkPurchaseAfterReturnFor(activity);
        } else {
            GatewayActivity.showCheckPurchaseError(activity, result.message);
        }
    }
}
