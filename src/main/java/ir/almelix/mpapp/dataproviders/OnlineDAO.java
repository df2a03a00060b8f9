/*
 * Builds a Retrofit client from string resources, then checks connectivity on the main looper and
 * reports the result to an InitCallback. Wallet balance and root config calls go through
 * majorRequest, which puts the app token, a controller, an action and the user id into one JSON
 * body posted to api/major. Uploads post a multipart form to api/upload instead. Each answer goes
 * to a RequestHandler built with this DAO and kind 0, which feeds a ResultListener; getRootConfig
 * and uploadFile adapt that listener to their own callback types.
 */
package ir.almelix.mpapp.dataproviders;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import ir.almelix.mpapp.R;
import ir.almelix.mpapp.activities.ActivityCallbacks;
import ir.almelix.mpapp.activities.GatewayActivity;
import ir.almelix.mpapp.activities.GatewayActivity$GatewayCallback;
import ir.almelix.mpapp.models.AppConfig;
import ir.almelix.mpapp.models.AppText;
import ir.almelix.mpapp.models.Bs5Response;
import ir.almelix.mpapp.models.RootConfig;
import ir.almelix.mpapp.models.SimpleError;
import ir.almelix.mpapp.models.apimodels.MajorRequestJson;
import ir.tapsell.plus.ErrorMessages;
import ir.tapsell.plus.RequestHandler;

import java.io.File;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * The app server's client. Requests go to the base URL of R.string.api_base_url and their
 * answers reach the screens through RequestHandler and CallbackDispatcher.
 */
public class OnlineDAO {

    public final AppText appTexts;
    public final AppConfig appConfig;
    public final Context context;
    public final ErrorMessages errorMessages;
    public final String appToken;
    public final ApiService apiService;

    /**
     * The init result is posted to the main looper, because both callers read the field that
     * this constructor's result is being assigned to.
     */
    public OnlineDAO(AppText appTexts, AppConfig appConfig, Context context, InitCallback initCallback) {
        this.appTexts = appTexts;
        this.appConfig = appConfig;
        this.context = context;
        errorMessages = new ErrorMessages(appTexts);
        // Read once and sent with every request: inside the major JSON body and as the upload's
        // token part.
        appToken = context.getString(R.string.app_token);
        // Retrofit rejects a base URL whose path does not end in "/", and resolves the relative
        // paths in ApiService against it, so the resource value must keep its trailing slash.
        apiService = new Retrofit.Builder()
                .baseUrl(context.getString(R.string.api_base_url))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService.class);
        // The check runs on a later main-thread turn, so it sees the network state at that moment,
        // not at construction.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                // A null NetworkInfo means there is no active network. One that is present but not
                // connected gets the same no-internet text.
                if (network != null && network.isConnected()) {
                    initCallback.onComplete();
                } else {
                    initCallback.onError(appTexts.getErrorNoInternet());
                }
            }
        });
    }

    public void getWalletBalance(String userId, ResponseCallback callback) {
        // The RequestHandler is the Retrofit callback itself, so the ResponseCallback receives the
        // raw Bs5Response with no adapting.
        majorRequest("Wallet", "get_balance", userId).enqueue(new RequestHandler(this, callback, 0));
    }

    public void getRootConfig(String userId, RootConfigCallback callback) {
        majorRequest("Config", "get_root_config", userId).enqueue(new RequestHandler(this, new ActivityCallbacks.ResultListener() {
            @Override
            public void onSuccess(Bs5Response response) {
                // A data text that is no root config throws JsonParseException, which
                // RequestHandler reports as a parse error.
                callback.onSuccess(RootConfig.fromJson(response.getData()));
            }

            @Override
            public void onError(SimpleError error) {
                callback.onError(error);
            }
        }, 0));
    }

    public void uploadFile(String userId, File file, UploadCallback callback) {
        MediaType text = MediaType.parse("text/plain");
        // The file goes out as octet-stream under the part name "file", with its own file name.
        // Token and user id go as text/plain parts.
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("application/octet-stream"), file));
        apiService.upload(RequestBody.create(text, appToken), RequestBody.create(text, userId), filePart)
                .enqueue(new RequestHandler(this, new ActivityCallbacks.ResultListener() {
                    @Override
                    public void onSuccess(Bs5Response response) {
                        // The response's data text is handed on as the uploaded file's URL.
                        callback.onSuccess(response.getData());
                    }

                    @Override
                    public void onError(SimpleError error) {
                        callback.onError(error);
                    }
                }, 0));
    }

    /**
     * For example, getWalletBalance("42", cb) builds a MajorRequestJson of (appToken, "Wallet",
     * "get_balance", {user_id: "42"}).
     */
    private Call<ResponseBody> majorRequest(String controller, String action, String userId) {
        HashMap<String, String> fields = new HashMap<>();
        fields.put("user_id", userId);
        return apiService.majorRequest(new MajorRequestJson(appToken, controller, action, fields));
    }

    public interface ApiService {
        @POST("api/major")
        Call<ResponseBody> majorRequest(@Body MajorRequestJson json);

        /**
         * The file parameter carries no part name in its annotation, which Retrofit only accepts
         * because it is a MultipartBody.Part that names itself.
         */
        @Multipart
        @POST("api/upload")
        Call<ResponseBody> upload(@Part("token") RequestBody token, @Part("user_id") RequestBody userId, @Part MultipartBody.Part file);
    }

    /**
     * Each OnlineDAO constructor triggers exactly one of these two calls, once.
     */
    public interface InitCallback {
        void onComplete();

        void onError(String cause);
    }

    /**
     * Adds no methods, so any ResultListener behaviour applies unchanged.
     */
    public interface ResponseCallback extends ActivityCallbacks.ResultListener {
    }

    public interface CreatePurchaseCallback extends GatewayActivity$GatewayCallback {
    }

    public interface CheckPurchaseCallback extends GatewayActivity.GatewayListener {
    }

    public interface RootConfigCallback {
        void onSuccess(RootConfig rootConfig);

        void onError(SimpleError error);
    }

    public interface UploadCallback {
        void onSuccess(String url);

        void onError(SimpleError error);
    }
}
