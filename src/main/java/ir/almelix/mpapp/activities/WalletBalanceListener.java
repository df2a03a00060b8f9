/*
 * Bridges OnlineDAO setup to the balance request. Once ready, it asks for the signed-in user's
 * balance and passes the reply to WalletBalanceResponseHandler. If setup fails, it hides the
 * loader and shows the cause in a toast.
 */
package ir.almelix.mpapp.activities;

import android.view.View;

import ir.almelix.mpapp.dataproviders.OnlineDAO;
import ir.almelix.mpapp.libraries.AppUtil;

public final class WalletBalanceListener implements OnlineDAO.InitCallback {
    public final WalletActivity walletActivity;

    public WalletBalanceListener(WalletActivity walletActivity) {
        this.walletActivity = walletActivity;
    }

    @Override
    public final void onComplete() {
        walletActivity.onlineDAO.getWalletBalance(walletActivity.offlineDAO.getUserId(), new WalletBalanceResponseHandler(this));
    }

    @Override
    public final void onError(String cause) {
        walletActivity.bind.walletLoading.setVisibility(View.GONE);
        AppUtil.showToast(walletActivity.context, cause);
    }
}
