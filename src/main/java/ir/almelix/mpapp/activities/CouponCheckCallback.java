package ir.almelix.mpapp.activities;

import ir.almelix.mpapp.libraries.AppUtil;
import ir.almelix.mpapp.models.Bs5Response;
import ir.almelix.mpapp.models.SimpleError;

/**
 * Applies the server's answer to a coupon check on GatewayActivity. The answer's data is the
 * final amount after the coupon.
 */
public class CouponCheckCallback implements ActivityCallbacks.ResultListener {
    public final GatewayActivity activity;
    public final String couponCode;

    public CouponCheckCallback(GatewayActivity activity, String couponCode) {
        this.activity = activity;
        this.couponCode = couponCode;
    }

    @Override
    public void onSuccess(Bs5Response response) {
        if (!activity.isDestroyed()) {
            GatewayActivity.turnOnCouponFor(activity, couponCode, response.getData());
        }
    }

    /**
     * Shows the reason and gives the coupon input back, still open, for another code.
     */
    @Override
    public void onError(SimpleError error) {
        if (!activity.isDestroyed()) {
            AppUtil.showTypedSnackbar(0, activity.appConfig, activity, activity.bind.root, error.getErrorMessage());
            GatewayActivity.turnOffCouponFor(activity, false);
        }
    }
}
