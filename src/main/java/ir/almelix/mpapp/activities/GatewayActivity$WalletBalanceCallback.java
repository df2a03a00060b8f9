/*
 * Handles the wallet balance answer for one gateway row of GatewayActivity. On success it parses
 * the data to an int into activity.walletBalance, sets isWalletLoaded, swaps the row's loading
 * indicator for the formatted amount and its currency symbol, and wires up the gotoWallet button.
 * On error it swaps the indicator for an error text instead.
 */
package ir.almelix.mpapp.activities;

import android.content.Intent;
import android.view.View;

import ir.almelix.mpapp.databinding.ItemGatewayBinding;
import ir.almelix.mpapp.dataproviders.OnlineDAO;
import ir.almelix.mpapp.libraries.AppUtil;
import ir.almelix.mpapp.models.Bs5Response;
import ir.almelix.mpapp.models.SimpleError;
import ir.tapsell.plus.SimpleClickListener;

/**
 * Fills GatewayActivity's wallet gateway row with the balance, which also lets StartPayment
 * pay from the wallet. Its "increase balance" button opens WalletActivity.
 */
public class GatewayActivity$WalletBalanceCallback implements OnlineDAO.ResponseCallback {
    public final GatewayActivity activity;
    public final ItemGatewayBinding binding;

    public GatewayActivity$WalletBalanceCallback(GatewayActivity activity, ItemGatewayBinding binding) {
        this.activity = activity;
        this.binding = binding;
    }

    @Override
    public void onSuccess(Bs5Response response) {
        // The answer can arrive after the screen is destroyed, and returning here keeps the
        // callback from touching its views.
        if (activity.isDestroyed()) {
            return;
        }
        activity.walletBalance = AppUtil.toInt(response.getData());
        activity.isWalletLoaded = true;
        binding.walletBalanceLoading.setVisibility(View.GONE);
        binding.walletBalance.setText(AppUtil.formatPrice(activity.appConfig, activity.walletBalance));
        binding.walletBalance.setVisibility(View.VISIBLE);
        binding.walletBalanceCurrencySymbol.setVisibility(View.VISIBLE);
        binding.gotoWallet.setVisibility(View.VISIBLE);
        binding.gotoWallet.setOnClickListener(new SimpleClickListener() {
            @Override
            public void onClicked() {
                // WalletActivity is started first, and only then is finishAfterDelayFor asked to
                // end this screen.
                activity.startActivity(new Intent(activity, WalletActivity.class));
                GatewayActivity.finishAfterDelayFor(activity);
            }
        });
    }

    @Override
    public void onError(SimpleError error) {
        if (activity.isDestroyed()) {
            return;
        }
        // walletBalance, isWalletLoaded and the gotoWallet button are left as they were; only the
        // indicator and the balance text change.
        binding.walletBalanceLoading.setVisibility(View.GONE);
        binding.walletBalance.setText(activity.appTexts.getErrorInReceiveWalletBalance());
        binding.walletBalance.setVisibility(View.VISIBLE);
    }
}
