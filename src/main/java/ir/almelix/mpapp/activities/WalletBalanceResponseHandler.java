/*
 * Applies the balance reply to WalletActivity, reaching its fields through the listener. On either
 * path nothing happens once the activity is destroyed, which also keeps saveRootConfig away from
 * the offlineDAO that onDestroy closes. On success the reply data is converted with AppUtil.toInt,
 * stored on rootConfig's user object and persisted, then shown as a formatted price with its
 * currency symbol. On error the loader hides, the balance field shows a fixed error text, and a
 * snackbar carries the message from the reply.
 */
package ir.almelix.mpapp.activities;

import android.view.View;

import ir.almelix.mpapp.dataproviders.OnlineDAO;
import ir.almelix.mpapp.libraries.AppUtil;
import ir.almelix.mpapp.models.Bs5Response;
import ir.almelix.mpapp.models.SimpleError;

public final class WalletBalanceResponseHandler implements OnlineDAO.ResponseCallback {
    public final WalletBalanceListener listener;

    public WalletBalanceResponseHandler(WalletBalanceListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onError(SimpleError error) {
        if (!listener.walletActivity.activity.isDestroyed()) {
            listener.walletActivity.bind.walletLoading.setVisibility(View.GONE);
            listener.walletActivity.bind.walletBalance.setVisibility(View.VISIBLE);
            listener.walletActivity.bind.walletBalance.setText(listener.walletActivity.appTexts.getErrorInReceiveWalletBalance());
            AppUtil.showTypedSnackbar(0, listener.walletActivity.appConfig, listener.walletActivity.activity, listener.walletActivity.bind.root, error.getErrorMessage());
        }
    }

    @Override
    public final void onSuccess(Bs5Response response) {
        if (!listener.walletActivity.activity.isDestroyed()) {
            listener.walletActivity.bind.walletLoading.setVisibility(View.GONE);
            int walletBalance = AppUtil.toInt(response.getData());
            listener.walletActivity.rootConfig.getUserObject().setWalletBalance(walletBalance);
            listener.walletActivity.offlineDAO.saveRootConfig(listener.walletActivity.rootConfig);
            listener.walletActivity.bind.amountCurrencySymbol.setVisibility(View.VISIBLE);
            listener.walletActivity.bind.walletBalance.setVisibility(View.VISIBLE);
            listener.walletActivity.bind.walletBalance.setText(AppUtil.formatPrice(listener.walletActivity.appConfig, walletBalance));
        }
    }
}
