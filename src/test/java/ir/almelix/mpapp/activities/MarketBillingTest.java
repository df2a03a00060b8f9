/*
 * Robolectric tests of the market-billing path of the gateway screen and of BillingClient's setup.
 * Before each test, the donate purchase type's gateway map is rewritten and the user is signed in
 * again, so the screens read the changed config. The tests then follow setup to the error screen,
 * or check that an installed market gets a receiver and a ping.
 */
package ir.almelix.mpapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;

import com.google.gson.JsonElement;

import ir.almelix.mpapp.backend.AppStart;
import ir.myket.billingclient.util.IABReceiver;
import ir.tapsell.plus.BillingClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MarketBillingTest extends ServerScreens {

    /** The donate map lists the myket gateway first. */
    @Before
    public void offerMyketForDonations() {
        // Only the donate entry of the map is changed; the other purchase types keep their rows.
        for (JsonElement entry : backend.rootConfig.getAsJsonArray("gatewaysMap")) {
            if (entry.getAsJsonObject().get("purchaseType").getAsString().equals("donate")) {
                entry.getAsJsonObject().addProperty("gateways", "6,1");
            }
        }
        // Signing in again comes after the edit, so the new map is in the root config the screen
        // loads.
        rootConfig = AppStart.signIn(backend);
    }

    @Test
    public void marketRowWhoseKeyNoDecoderGivesEndsOnTheErrorScreen() {
        // Setup fails as soon as the screen opens, and the error text replaces the loading text.
        GatewayActivity activity = gatewayWithRows("donate", "1");

        assertEquals(texts.getErrorWhileConnectingToMarketGateway(), activity.bind.checkingFailedText.getText().toString());
        assertTrue(activity.bind.checkingFailedText.isShown());
        assertFalse(activity.bind.loadingSecondText.isShown());
        // Once setup has failed, back is no longer refused and the screen finishes.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void missingMarketAppEndsSetupOnTheErrorScreen() {
        GatewayActivity activity = gatewayWithRows("donate", "1");

        // Calling setup directly with a key, and with no market app installed, leads to the error
        // screen.
        GatewayActivity.initInAppPurchasesFor(activity, "key");

        assertEquals(texts.getErrorWhileConnectingToMarketGateway(), activity.bind.checkingFailedText.getText().toString());
        // The explanation joins two texts with a newline. The bottom bar is hidden, which leaves
        // only the error screen.
        assertEquals(texts.getPleaseCheckIfMyketInNotInstalled() + "\n" + texts.getErrorNoInternet(),
                activity.bind.checkingFailedExplain.getText().toString());
        assertEquals(View.GONE, activity.bind.bottomLayoutBackground.getVisibility());
    }

    @Test
    public void installedMarketGetsAReceiverAndAPingAndKeepsTheSession() {
        BillingClient client = new BillingClient(context(), "key");
        // A fake market package is installed under the name the client looks for, so setup gets
        // past the install check.
        PackageInfo market = new PackageInfo();
        market.packageName = client.getMarketPackage();
        market.setLongVersionCode(1000);
        shadowOf(context().getPackageManager()).installPackage(market);

        // The callback fails the test if it runs, which shows that setup reports nothing until the
        // market replies.
        client.startSetup(result -> {
            throw new AssertionError("No setup result is due before the market answers");
        });

        // The session is kept, and its receiver is registered to take the market's answer.
        assertNotNull(client.session);
        assertTrue(IABReceiver.RECEIVERS.contains(client.session.receiver));
        List<Intent> broadcasts = shadowOf((Application) context()).getBroadcastIntents();
        // The most recent broadcast is the ping sent to the market package.
        assertEquals(client.getMarketPackage() + ".ping", broadcasts.get(broadcasts.size() - 1).getAction());
    }
}
