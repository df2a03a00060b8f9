/*
 * Robolectric tests of the gateway screen's bill, gateway rows, coupon, back-button lock and
 * sign-in check. They run against the backend and helpers of ServerScreens. Each test opens the
 * screen for a purchase type and id, waits for rows or views, and then reads the bound views and
 * the default preferences.
 */
package ir.almelix.mpapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import ir.almelix.mpapp.R;
import ir.almelix.mpapp.backend.AppStart;
import ir.tapsell.plus.SharedPrefDAO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GatewayActivityTest extends ServerScreens {

    /**
     * Reads each gateway row's code text in display order, so a test can compare the whole row
     * list at once.
     */
    private static List<String> rowCodes(GatewayActivity activity) {
        List<String> codes = new ArrayList<>();
        for (int i = 0; i < activity.bind.gatewayRoot.getChildCount(); i++) {
            codes.add(((TextView) activity.bind.gatewayRoot.getChildAt(i).findViewById(R.id.gateway_code)).getText().toString());
        }
        return codes;
    }

    /**
     * Reads the tick of the row at the given position.
     */
    private static boolean checked(GatewayActivity activity, int row) {
        return ((CheckBox) activity.bind.gatewayRoot.getChildAt(row).findViewById(R.id.checkbox)).isChecked();
    }

    @Test
    public void subscriptionBillShowsListPriceAndDiscountedFinalAmount() {
        // For subscription 2 the bill shows a list price of 250,000 and a discounted price of
        // 200,000, and the final amount equals the discounted price.
        GatewayActivity activity = gatewayWithRows("subscribe", "2");

        assertEquals("اشتراک سه‌ماهه", activity.bind.billingName.getText().toString());
        assertEquals("۲۵۰,۰۰۰", activity.bind.amountPrice.getText().toString());
        assertEquals("۲۰۰,۰۰۰", activity.bind.amountWithDiscountPrice.getText().toString());
        assertEquals("۲۰۰,۰۰۰", activity.bind.finalAmountPrice.getText().toString());
    }

    @Test
    public void customWalletChargeBillsTheAmountAndOffersNoWalletOrMarketRow() {
        // The custom amount goes in as already-formatted text, and the final amount shows it
        // unchanged.
        Intent intent = new Intent(context(), GatewayActivity.class).putExtra("purchase_type", "wallet")
                .putExtra("type_id", "0").putExtra("custom_amount", "۱۲,۳۴۵");
        GatewayActivity activity = Robolectric.buildActivity(GatewayActivity.class, intent).setup().get();
        // The test waits for rows because they appear only after the screen loads.
        AppStart.await(() -> activity.bind.gatewayRoot.getChildCount() > 0);

        assertEquals("۱۲,۳۴۵", activity.bind.finalAmountPrice.getText().toString());
        assertFalse(rowCodes(activity).contains("wallet"));
    }

    @Test
    public void rowsFollowTheMapOfThePurchaseTypeAndMarketAndTheChoiceIsSaved() {
        GatewayActivity activity = gatewayWithRows("subscribe", "1");
        SharedPrefDAO prefs = new SharedPrefDAO(context());

        // The first row starts ticked, and its code is saved under "gateway" in the default
        // preferences.
        assertEquals(List.of("zarinpal", "payping", "wallet", "offline_atdes", "offline_transfer"), rowCodes(activity));
        assertTrue(checked(activity, 0));
        assertEquals("zarinpal", prefs.get("gateway"));

        // Picking another row moves the single tick from row 0 to row 3 and overwrites the saved
        // choice.
        selectGateway(activity, "offline_atdes");
        assertFalse(checked(activity, 0));
        assertTrue(checked(activity, 3));
        assertEquals("offline_atdes", prefs.get("gateway"));
    }

    @Test
    public void acceptedCouponShowsDiscountAndNewFinalAmount() {
        // With a final amount of 200,000, an accepted coupon worth 40,000 leaves 200,000 − 40,000
        // = 160,000.
        GatewayActivity activity = gatewayWithRows("subscribe", "2");

        activity.bind.couponToggle.setChecked(true);
        userPause();
        activity.bind.couponEt.setText("OFF20");
        activity.bind.couponSubmit.performClick();

        // The discount text appears only once the server answers, hence the wait on the done
        // layout.
        AppStart.await(() -> activity.bind.doneCouponLayout.getVisibility() == View.VISIBLE);
        assertEquals("مبلغ ۴۰,۰۰۰ از صورتحساب شما کم شد", activity.bind.couponDiscountValue.getText().toString());
        assertEquals("۱۶۰,۰۰۰", activity.bind.finalAmountPrice.getText().toString());
    }

    @Test
    public void refusedCouponShowsTheServersReasonAndTheInputAgain() {
        // On refusal, the snackbar quotes the typed code, the input and submit button stay usable,
        // and the amount stays at 200,000.
        GatewayActivity activity = gatewayWithRows("subscribe", "2");

        activity.bind.couponToggle.setChecked(true);
        userPause();
        activity.bind.couponEt.setText("NOPE");
        activity.bind.couponSubmit.performClick();

        AppStart.await(() -> "کد تخفیف «NOPE» معتبر نیست".equals(snackbarText(activity)));
        assertTrue(activity.bind.couponEt.isEnabled());
        assertEquals(View.VISIBLE, activity.bind.couponSubmit.getVisibility());
        assertEquals("۲۰۰,۰۰۰", activity.bind.finalAmountPrice.getText().toString());
    }

    @Test
    public void backIsRefusedWhileTheServerIsAsked() {
        GatewayActivity activity = gatewayWithRows("subscribe", "1");

        // The click sends a request, and a back press made before the answer must not close the
        // screen.
        activity.bind.gotoNextCard.performClick();
        activity.onBackPressed();

        assertFalse(activity.isFinishing());
        // The snackbar explains why back was ignored.
        AppStart.await(() -> texts.getDontCloseThisPageUntilGetResponse().equals(snackbarText(activity)));
    }

    @Test
    public void signedOutUserIsAskedToLogIn() {
        // With no signed-in user, the screen opens a login dialog instead of the bill, and that
        // dialog's OK button finishes the screen.
        signOut();
        GatewayActivity activity = gateway("subscribe", "1").get();

        assertEquals(texts.getYouNeedLoginToAccessThis(), ((TextView) latestDialog().findViewById(R.id.desc)).getText().toString());
        click(latestDialog(), R.id.ok_btn);
        assertTrue(activity.isFinishing());
    }
}
