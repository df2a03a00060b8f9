/*
 * Drives WalletActivity under Robolectric against the server that ServerScreens starts for each
 * test, with the user signed in. Each test builds the screen through wallet, acts on its views,
 * and then checks the started intents, the snackbar text, a dialog or the stored preferences.
 * Checks that depend on the server's answer first wait with AppStart.await. Checks of purely local
 * input handling read the views right after setup.
 */
package ir.almelix.mpapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import ir.almelix.mpapp.R;
import ir.almelix.mpapp.backend.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class WalletActivityTest extends ServerScreens {

    /**
     * setup() takes the activity through create, start and resume, so its bound views exist when
     * the test reads them; a null intent builds the screen without extras.
     */
    private static ActivityController<WalletActivity> wallet(Intent intent) {
        return Robolectric.buildActivity(WalletActivity.class, intent).setup();
    }

    @Test
    public void eachPackageCardOpensThePaymentScreenForItsItem() {
        WalletActivity activity = wallet(null).get();
        // One card is expected per wallet entry of the served root config, so the click on index 1
        // below needs at least two entries.
        assertEquals(rootConfig.getWallet().size(), activity.bind.walletItemsRoot.getChildCount());

        activity.bind.walletItemsRoot.getChildAt(1).findViewById(R.id.buy_btn_card).performClick();

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The payment screen is started for a result with request code 2611, and
        // finishedPaymentRestartsTheScreen relies on that result coming back.
        assertEquals(2611, started.requestCode);
        assertEquals(GatewayActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("wallet", started.intent.getStringExtra("purchase_type"));
        // type_id carries the id of the clicked card's item as a string, and index 1 here matches
        // the card clicked above.
        assertEquals(String.valueOf(rootConfig.getWallet().get(1).getId()), started.intent.getStringExtra("type_id"));
    }

    @Test
    public void customAmountIsNormalisedPreviewedAndSent() {
        WalletActivity activity = wallet(null).get();

        // The input mixes Persian digits, a comma and a space. The preview regroups it as
        // 1,250,000 in Persian digits, and the extra that is sent carries the plain ASCII number
        // 1250000.
        activity.bind.customChargeAmount.setText("۱,۲۵۰ ۰۰۰");
        assertEquals("۱,۲۵۰,۰۰۰ تومان", activity.bind.customChargePreview.getText().toString());
        activity.bind.customChargeButton.performClick();

        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A custom charge is sent with type_id "0" and the amount in its own custom_amount extra.
        assertEquals("0", started.getStringExtra("type_id"));
        assertEquals("1250000", started.getStringExtra("custom_amount"));
    }

    @Test
    public void emptyOrOutOfRangeAmountOpensNothing() {
        WalletActivity activity = wallet(null).get();

        // With the field empty, the click shows the fieldsCantBeEmpty snackbar rather than the
        // range error.
        activity.bind.customChargeButton.performClick();
        AppStart.await(() -> true);
        assertEquals(texts.getFieldsCantBeEmpty(), snackbarText(activity));

        // 2147483648 is one more than Integer.MAX_VALUE, so it cannot be read as an int: the
        // preview hides, and the click shows enteredInputIsWrong without opening the payment
        // screen.
        activity.bind.customChargeAmount.setText("2147483648");
        assertEquals(View.GONE, activity.bind.customChargePreview.getVisibility());
        activity.bind.customChargeButton.performClick();
        AppStart.await(() -> texts.getEnteredInputIsWrong().equals(snackbarText(activity)));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void shortfallExtraPrefillsTheAmount() {
        // A custom_amount extra given to the wallet screen fills the amount field exactly as
        // passed.
        Intent intent = new Intent(context(), WalletActivity.class).putExtra("custom_amount", "89000");
        WalletActivity activity = wallet(intent).get();
        assertEquals("89000", activity.bind.customChargeAmount.getText().toString());
    }

    @Test
    public void balanceComesFromTheServerAndIsStored() {
        // The balance is set on the server before the screen opens, so the screen's first request
        // already sees 123000.
        backend.setBalance(backend.firstUserId(), 123000);
        WalletActivity activity = wallet(null).get();

        AppStart.await(() -> activity.bind.walletBalance.getVisibility() == View.VISIBLE);
        assertEquals("۱۲۳,۰۰۰", activity.bind.walletBalance.getText().toString());
        // The fetched balance is also written into the root_config JSON kept in the offline_data
        // preferences.
        String stored = context().getSharedPreferences("offline_data", 0).getString("root_config", "");
        assertTrue(stored.contains("\"walletBalance\":123000"));
    }

    @Test
    public void balanceFailureShowsTheErrorText() {
        // The server is stopped before the screen opens, so the balance request fails.
        backend.stop();
        WalletActivity activity = wallet(null).get();

        AppStart.await(() -> activity.bind.walletBalance.getVisibility() == View.VISIBLE);
        assertEquals(texts.getErrorInReceiveWalletBalance(), activity.bind.walletBalance.getText().toString());
        assertEquals(texts.getErrorServerOrInternetDown(), snackbarText(activity));
    }

    @Test
    public void finishedPaymentRestartsTheScreen() {
        WalletActivity activity = wallet(null).get();

        activity.bind.walletItemsRoot.getChildAt(0).findViewById(R.id.buy_btn_card).performClick();
        Intent payment = shadowOf(activity).getNextStartedActivity();
        // A cancelled payment starts nothing; only RESULT_OK finishes this screen and starts a
        // fresh WalletActivity.
        shadowOf(activity).receiveResult(payment, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(activity).receiveResult(payment, Activity.RESULT_OK, null);

        assertTrue(activity.isFinishing());
        assertEquals(WalletActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signedOutUserIsAskedToLogInAndCancelCloses() {
        // signOut blanks the stored user id, so the screen shows a login dialog instead of its
        // content.
        signOut();
        WalletActivity activity = wallet(null).get();

        Dialog dialog = latestDialog();
        assertEquals(texts.getYouNeedLoginToAccessThis(), ((android.widget.TextView) dialog.findViewById(R.id.desc)).getText().toString());
        // Cancel in that dialog closes the wallet screen.
        click(dialog, R.id.cancel_btn);
        assertTrue(activity.isFinishing());
    }
}
