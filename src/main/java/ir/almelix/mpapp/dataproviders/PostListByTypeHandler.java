/*
 * Delivers the result of a post-list request to a PostListByTypeListenerA. Network failures are
 * handled in onFailure. Completed HTTP exchanges are handled in onResponse, where a 2xx body is
 * parsed into posts and anything else is mapped to an error. All error texts come from the
 * OnlineDAO passed in, whose errorMessages and appTexts must be non-null by the time the callback
 * runs.
 */
package ir.almelix.mpapp.dataproviders;

import com.google.gson.JsonParseException;

import ir.almelix.mpapp.activities.PostListByTypeListenerA;
import ir.almelix.mpapp.models.Bs5Response;
import ir.almelix.mpapp.models.Post;
import ir.almelix.mpapp.models.SimpleError;
import ir.tapsell.plus.ErrorTextBuilder;
import ir.tapsell.plus.Truncator;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class PostListByTypeHandler implements Callback<ResponseBody> {

    public final OnlineDAO dao;
    public final PostListByTypeListenerA callback;
    public PostListByTypeHandler(OnlineDAO dao, PostListByTypeListenerA callback) {
        this.dao = dao;
        this.callback = callback;
    }

    @Override
    public final void onFailure(Call<ResponseBody> call, Throwable t) {
        // appConfig may be null, and that case is treated the same as debug mode being off. Only
        // the value "1" enables the detailed error text.
        String detailedError = Truncator.truncate(150, 0, t.getMessage());
        // In debug mode the failure message is appended to the error text.
        String fullError = (dao.appConfig != null && dao.appConfig.getAppDebugMode().equals("1"))
                ? ErrorTextBuilder.build(dao.appTexts, new StringBuilder(), "\n\n", detailedError)
                : dao.appTexts.getErrorServerOrInternetDown();
        callback.onError(dao.errorMessages.toError(fullError));
    }

    @Override
    public final void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            String successString = "";
            try {
                // If reading the body throws, the listener gets the read-failed error and
                // onResponse returns at once.
                successString = response.body().string();
            } catch (Exception e) {
                callback.onError(dao.errorMessages.getReadFailedMessage());
                return;
            }
            try {
                // The whole array is parsed before onSuccess is called, so a JsonParseException
                // means the listener receives only the parse error.
                callback.onSuccess(Post.fromJsonArray(successString));
            } catch (JsonParseException e) {
                callback.onError(dao.errorMessages.getParseErrorMessage());
            }
        } else {
            int code = response.code();
            // The range is 500 up to but not including 599. For example, 500 and 598 map to the
            // server message, while 599 and every 4xx code read the error body.
            if (code >= 500 && code < 599) {
                callback.onError(dao.errorMessages.getServerErrorMessage());
            } else {
                String errorString;
                try {
                    errorString = response.errorBody().string();
                } catch (Exception e) {
                    callback.onError(dao.errorMessages.getHttpErrorMessage(code));
                    return;
                }
                try {
                    Bs5Response bs5Response = Bs5Response.fromJson(errorString);
                    // A structured error body keeps the server's code and fa message. Unreadable
                    // or unparseable bodies both end with the same per-code HTTP message.
                    callback.onError(new SimpleError(bs5Response.getCode(), bs5Response.getFa()));
                } catch (JsonParseException e) {
                    callback.onError(dao.errorMessages.getHttpErrorMessage(code));
                }
            }
        }
    }
}
