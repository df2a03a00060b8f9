package ir.almelix.mpapp.dataproviders;

import ir.almelix.mpapp.activities.CouponCheckCallback;
import ir.tapsell.plus.RequestHandler;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback of the coupon check. The answer is read by RequestHandler's default kind,
 * which hands CouponCheckCallback a Bs5Response or a SimpleError.
 */
public final class CouponResponseCallback implements Callback<ResponseBody> {

    public final RequestHandler handler;

    public CouponResponseCallback(OnlineDAO dao, CouponCheckCallback callback) {
        handler = new RequestHandler(dao, callback, 0);
    }

    @Override
    public final void onFailure(Call<ResponseBody> call, Throwable t) {
        handler.onFailure(call, t);
    }

    @Override
    public final void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        handler.onResponse(call, response);
    }
}
