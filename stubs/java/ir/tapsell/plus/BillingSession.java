// Stand-in for the market's billing client library: its broadcast connection to the market app.
// Written from this project's callers, not from that library's code. No market answers on these
// machines, so every purchase ends unpaid and every consume or inventory query fails.
package ir.tapsell.plus;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import ir.myket.billingclient.util.IAB;
import ir.myket.billingclient.util.IABReceiver;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.logging.Logger;

/**
 * Session that talks to the market app by broadcasts. Nothing answers here: results are
 * BILLING_UNAVAILABLE and no purchase is ever returned.
 */
public class BillingSession extends IAB {

    /** Lowest market version code that answers billing broadcasts (stand-in's choice). */
    private static final int MIN_MARKET_VERSION = 900;
    private static final String UNAVAILABLE = "Billing service unavailable on device.";

    public Context context;
    public final String publicKey;
    public final String marketPackage;
    public final String bindAction;
    public final Logger logger;
    public SessionReceiver receiver;
    public WeakReference<ServiceCallback> listenerRef;

    public BillingSession(Context context, String publicKey, String marketPackage, String bindAction, Logger logger) {
        this.context = context;
        this.publicKey = publicKey;
        this.marketPackage = marketPackage;
        this.bindAction = bindAction;
        this.logger = logger;
    }

    public boolean isSupportedVersion(int versionCode) {
        return versionCode >= MIN_MARKET_VERSION;
    }

    /** A broadcast addressed to the market app; the caller sets the action. */
    public Intent buildIntent() {
        Intent intent = new Intent();
        intent.setPackage(marketPackage);
        return intent;
    }

    public String actionFor(String suffix) {
        return marketPackage + suffix;
    }

    /** No market answers, so the flow ends at once, unpaid. */
    @Override
    public void launchPurchaseFlow(Context context, AppCompatActivity activity, String sku, BillingClient.OnPurchaseFinishedListener listener) {
        listener.onPurchaseFinished(new BillingResult(BillingResult.BILLING_UNAVAILABLE, UNAVAILABLE), null);
    }

    @Override
    public BillingResult consume(Context context, MarketPurchase purchase) {
        return new BillingResult(BillingResult.BILLING_UNAVAILABLE, UNAVAILABLE);
    }

    @Override
    public BillingResult queryPurchases(Context context, List<MarketPurchase> owned) {
        return new BillingResult(BillingResult.BILLING_UNAVAILABLE, UNAVAILABLE);
    }

    /** Unregisters the receiver and drops the listener. */
    @Override
    public void dispose(Context context) {
        if (receiver != null) {
            synchronized (IABReceiver.LOCK) {
                IABReceiver.RECEIVERS.remove(receiver);
            }
            receiver = null;
        }
        listenerRef = null;
        this.context = null;
    }
}
