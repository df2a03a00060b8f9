package ir.almelix.mpapp.activities;

import ir.tapsell.plus.BillingResult;

/**
 * Receives the result of market billing setup (CallbackDispatcher.bindBillingService); code 0
 * means the market is ready for purchases.
 */
public interface GatewayActivity$BillingSetupListener {
    void onSetupFinished(BillingResult result);
}
