/*
 * Robolectric tests that follow a payment from the gateway screen through the backend and back.
 * payWith opens the screen, picks a gateway and presses next. payInBrowser then stands in for the
 * browser step, and the test backend's purchase or balance may be changed before the screen
 * resumes. Tests cover bank, wallet, pay-at-delivery and bank-transfer payments, plus the later
 * payment check.
 */
package ir.almelix.mpapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import ir.almelix.mpapp.R;
import ir.almelix.mpapp.backend.AppStart;
import ir.almelix.mpapp.backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;

@RunWith(RobolectricTestRunner.class)
public class PaymentFlowTest extends ServerScreens {

    /** Back from the browser: the screen resumes and checks the purchase. */
    private static void returnFromBrowser(ActivityController<GatewayActivity> controller) {
        // Pausing and then resuming is what makes the screen check the purchase, and the status
        // text shows once that check answers.
        controller.pause().resume();
        GatewayActivity activity = controller.get();
        AppStart.await(() -> activity.bind.paymentStatusText.getVisibility() == View.VISIBLE);
    }

    private ActivityController<GatewayActivity> payWith(String purchaseType, String typeId, String gateway, String... extras) {
        ActivityController<GatewayActivity> controller = gateway(purchaseType, typeId, extras);
        GatewayActivity activity = controller.get();
        // The screen waits for both the rows and the wallet balance, since selecting a row before
        // they load could act on an incomplete screen.
        AppStart.await(() -> activity.bind.gatewayRoot.getChildCount() > 0 && activity.isWalletLoaded);
        selectGateway(activity, gateway);
        // Pressing next starts the payment for the chosen gateway.
        activity.bind.gotoNextCard.performClick();
        return controller;
    }

    @Test
    public void bankLeavesThePurchaseUnpaidSoTheCheckShowsFailure() throws Exception {
        ActivityController<GatewayActivity> controller = payWith("subscribe", "2", "zarinpal");
        GatewayActivity activity = controller.get();

        String id = payInBrowser(activity);
        // The purchase is for subscription 2's discounted price, 200,000.
        assertEquals(200000, backend.purchases.get(id).amount);
        returnFromBrowser(controller);

        assertEquals(texts.getPaymentFinishedWithFailure(), activity.bind.paymentStatusText.getText().toString());
        // On failure, the second text ends with a retry line, and the next button is shown again
        // so the user can retry.
        assertTrue(activity.bind.paymentStatusSecondText.getText().toString().endsWith("\n" + texts.getPleaseRetry()));
        assertEquals(View.VISIBLE, activity.bind.gotoNextCard.getVisibility());
    }

    @Test
    public void paidPurchaseShowsSuccessAndSavesTheReloadedConfig() throws Exception {
        ActivityController<GatewayActivity> controller = payWith("subscribe", "2", "zarinpal");
        GatewayActivity activity = controller.get();

        String id = payInBrowser(activity);
        // The purchase is marked paid and the balance set to 7,000 before the return, so the check
        // succeeds and the reloaded config carries the new balance.
        backend.purchases.get(id).status = Backend.PendingPurchase.PAID;
        backend.setBalance(backend.firstUserId(), 7000);
        returnFromBrowser(controller);

        assertEquals(texts.getPaymentSuccessfullyDone(), activity.bind.paymentStatusText.getText().toString());
        AppStart.await(() -> activity.bind.savingRootconfigSuccessText.getVisibility() == View.VISIBLE);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The reloaded config is saved in the "offline_data" preferences under "root_config", the
        // store OfflineDAO reads.
        assertTrue(context().getSharedPreferences("offline_data", 0).getString("root_config", "").contains("\"walletBalance\":7000"));
    }

    @Test
    public void walletPaysTheBillFromTheBalance() throws Exception {
        ActivityController<GatewayActivity> controller = payWith("subscribe", "1", "wallet");

        // The wallet path first asks for confirmation in a dialog.
        click(latestDialog(), R.id.ok_btn_text);
        payInBrowser(controller.get());
        returnFromBrowser(controller);

        assertEquals(texts.getPaymentSuccessfullyDone(), controller.get().bind.paymentStatusText.getText().toString());
        // Subscription 1 costs 90,000, so a balance of 250,000 drops to 160,000.
        assertEquals(250000 - 90000, backend.balanceOf(backend.firstUserId()));
    }

    @Test
    public void tooLowBalanceOffersTheWalletScreenWithTheShortfall() {
        // A balance of 1,000 against a bill of 90,000 leaves a shortfall of 90,000 − 1,000 =
        // 89,000.
        backend.setBalance(backend.firstUserId(), 1000);
        GatewayActivity activity = payWith("subscribe", "1", "wallet").get();

        click(latestDialog(), R.id.ok_btn);

        Intent wallet = shadowOf(activity).getNextStartedActivity();
        assertEquals(WalletActivity.class.getName(), wallet.getComponent().getClassName());
        // The wallet screen is opened with that shortfall as its custom amount.
        assertEquals("89000", wallet.getStringExtra("custom_amount"));
    }

    @Test
    public void orderPaidAtDeliveryEndsOnTheCheckingScreen() throws Exception {
        // The "order_price" extra sets the amount, so the purchase is recorded as 185,000.
        ActivityController<GatewayActivity> controller = payWith("order", "4471", "offline_atdes", "order_price", "185000");

        click(latestDialog(), R.id.ok_btn_text);
        String id = payInBrowser(controller.get());
        returnFromBrowser(controller);

        assertEquals(185000, backend.purchases.get(id).amount);
        // A pay-at-delivery order isn't reported as paid after the return; it stays on the
        // checking text.
        assertEquals(texts.getChecking(), controller.get().bind.paymentStatusText.getText().toString());
    }

    @Test
    public void screenOpenedWithAnotherTypeChecksTheSavedPurchaseByItsGateway() throws Exception {
        ActivityController<GatewayActivity> controller = payWith("donate", "1", "offline_atdes");
        click(latestDialog(), R.id.ok_btn_text);
        payInBrowser(controller.get());

        // A second screen opened for "payment_check" with no id looks up the saved purchase and
        // checks it through the gateway it was made with.
        GatewayActivity check = gateway("payment_check", "").get();
        AppStart.await(() -> check.bind.paymentStatusText.getVisibility() == View.VISIBLE);

        assertEquals(texts.getChecking(), check.bind.paymentStatusText.getText().toString());
    }

    @Test
    public void formOrderBankTransferSendsTheTrackingTextAndTheUploadedReceipt() throws Exception {
        GatewayActivity activity = payWith("form_order", "5101", "offline_transfer", "form_order_final_price", "75000").get();
        Dialog dialog = latestDialog();

        // Clicking the file wrapper opens the picker with request 10104.
        dialog.findViewById(R.id.file_wrapper).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(10104, picker.requestCode);
        Uri receipt = Uri.parse("content://picker/receipt.png");
        // The picked uri is given three bytes of content, so there is something to upload.
        shadowOf(context().getContentResolver()).registerInputStreamSupplier(receipt, () -> new ByteArrayInputStream(new byte[]{1, 2, 3}));
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(receipt));
        TextView fileVal = dialog.findViewById(R.id.file_val);
        // The receipt's url fills the file value only after the upload finishes.
        AppStart.await(() -> fileVal.getText().length() > 0);
        ((EditText) dialog.findViewById(R.id.transfer_detail_et)).setText("TRK-1234");
        // Confirming sends the tracking text and the url.
        click(dialog, R.id.ok_btn_text);

        // The test waits for the purchase to reach the backend, then checks its 75,000 amount, its
        // tracking text and its receipt url.
        AppStart.await(() -> backend.lastPurchase() != null);
        assertEquals(75000, backend.lastPurchase().amount);
        assertEquals("TRK-1234", backend.lastPurchase().transferProof);
        assertEquals(fileVal.getText().toString(), backend.lastPurchase().transferProofImg);
        // The receipt url points into the backend's uploads folder.
        assertTrue(backend.lastPurchase().transferProofImg.startsWith(Backend.BASE_URL + "uploads/"));
    }

    @Test
    public void receiptPickedForAClosedTransferDialogIsNotUploaded() {
        GatewayActivity activity = payWith("form_order", "5101", "offline_transfer", "form_order_final_price", "75000").get();
        latestDialog().findViewById(R.id.file_wrapper).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        // The first dialog is closed, and pressing next again opens a new transfer dialog before
        // the picker's result comes back.
        latestDialog().dismiss();
        activity.bind.gotoNextCard.performClick();
        Uri receipt = Uri.parse("content://picker/receipt.png");
        shadowOf(context().getContentResolver()).registerInputStreamSupplier(receipt, () -> new ByteArrayInputStream(new byte[]{1, 2, 3}));

        // The result arrives after the dialog that asked for it is gone.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(receipt));
        userPause();

        // Nothing is uploaded, and the new dialog's file input still shows the select-file prompt.
        assertTrue(backend.uploads.isEmpty());
        assertEquals(texts.getSelectFile(), ((TextView) latestDialog().findViewById(R.id.file_text)).getText().toString());
    }
}
