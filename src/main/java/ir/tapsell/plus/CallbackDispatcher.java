/*
 * Routes the outcome of Retrofit calls made for OnlineDAO to one screen's callback, chosen by
 * kind, turning network failures, HTTP error statuses, unreadable bodies and malformed JSON into
 * error objects, and turning good bodies into model objects. The same class has two other roles:
 * bindBillingService checks the market app and starts a billing session for a BillingClient, and
 * startGarbageCollector starts a background thread once per AtomicBoolean flag. Each role stores
 * different types in target and callback, and each method casts those fields to the types it
 * expects. So an instance must be built with the constructor and the kind that match the method
 * that will be called on it.
 */
package ir.tapsell.plus;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.google.gson.JsonParseException;

import ir.almelix.mpapp.activities.ActiveSessionsActivity$SessionHandler$ResponseCallback;
import ir.almelix.mpapp.activities.FormOrderActivity$FormOrderCallback;
import ir.almelix.mpapp.activities.GatewayActivity$BillingSetupListener;
import ir.almelix.mpapp.activities.GatewayActivity$GatewayCallback;
import ir.almelix.mpapp.activities.OrdersListActivity$OrdersCallback;
import ir.almelix.mpapp.activities.PurchaseHistoryActivity$PurchasesCallback;
import ir.almelix.mpapp.activities.ReferralActivity$ReferralCallback;
import ir.almelix.mpapp.activities.SearchActivity$SearchCallback;
import ir.almelix.mpapp.activities.TicketShowActivity$TicketCallback;
import ir.almelix.mpapp.activities.TicketsActivity$TicketsCallback;
import ir.almelix.mpapp.dataproviders.OnlineDAO;
import ir.almelix.mpapp.fragments.CatAndPostListFragment$ContentCallback;
import ir.almelix.mpapp.fragments.account.RegisterFragment$RegisterCallback;
import ir.almelix.mpapp.models.AppConfig;
import ir.almelix.mpapp.models.Bs5Response;
import ir.almelix.mpapp.models.CategoriesItem;
import ir.almelix.mpapp.models.FormOrder;
import ir.almelix.mpapp.models.Order;
import ir.almelix.mpapp.models.Post;
import ir.almelix.mpapp.models.Purchase;
import ir.almelix.mpapp.models.ReferralData;
import ir.almelix.mpapp.models.SimpleError;
import ir.almelix.mpapp.models.Ticket;
import ir.myket.billingclient.util.IABReceiver;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// kind selects which screen's callback receives the result of the call
public final class CallbackDispatcher implements Callback {
    /**
     * Values 2 to 11 each pick one screen callback in onFailure and onResponse. Any other value
     * goes to the referral branch, including the 0 set by the Runnable constructor.
     */
    public final int kind;
    /**
     * Holds a BillingClient for bindBillingService, an OnlineDAO for the Retrofit callbacks, or a
     * Runnable from the second constructor. Methods cast it without checking, so a mismatched
     * instance fails with ClassCastException at the cast.
     */
    public final Object target;
    /**
     * Holds the screen callback for Retrofit results, the setup listener for bindBillingService,
     * or the AtomicBoolean guard for startGarbageCollector. Its type must match what the method
     * called later casts it to.
     */
    public final Object callback;
    /**
     * Stores the three values unchecked. The caller must pair kind with a callback of the type
     * that the matching switch branch casts to, because a wrong pair fails only when a result
     * arrives.
     */
    public CallbackDispatcher(Object target, Object callback, int kind) {
        this.kind = kind;
        this.target = target;
        this.callback = callback;
    }
    /**
     * Checks that the market package is installed at a supported version. If so, it registers a
     * receiver, broadcasts a ping and stores the session on billingClient. Otherwise the session
     * is cleared and the listener is told synchronously with BILLING_UNAVAILABLE. On the available
     * path the listener is not called here; it is only wrapped in a ServiceCallback.
     */
    public void bindBillingService() {
        // The client supplies the context, public key, market package, bind action and logger, and
        // it receives the session at the end.
        BillingClient billingClient = (BillingClient) this.target;
        GatewayActivity$BillingSetupListener statusListener = (GatewayActivity$BillingSetupListener) this.callback;
        // Wraps the client and listener in one object. On the available path this wrapper, not
        // statusListener itself, is what the session can later reach through listenerRef.
        ServiceCallback callback = new ServiceCallback(billingClient, statusListener);
        // The session is built before the package check but is only published to
        // billingClient.session if that check passes, so a failed check leaves no half-set session
        // behind.
        BillingSession session = new BillingSession(billingClient.context, billingClient.publicKey, billingClient.getMarketPackage(), billingClient.getBindAction(), billingClient.logger);
        Context context = billingClient.context;
        // Stays false when the package is missing (NameNotFoundException) or its version is not
        // supported. Both cases end in the unavailable branch below.
        boolean isAvailable = false;
        try {
            PackageInfo packageInfo;
            // API 33 added a getPackageInfo overload taking PackageInfoFlags, and the int form is
            // deprecated from then on. Older releases use the int overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // PackageFlagsCompat.forPackageInfo() supplies the flags object that the newer
                // overload requires in place of an int.
                packageInfo = context.getPackageManager().getPackageInfo(session.marketPackage, PackageFlagsCompat.forPackageInfo());
            } else {
                // The flag is passed as the int form that older releases accept for the same
                // lookup.
                packageInfo = context.getPackageManager().getPackageInfo(session.marketPackage, PackageManager.MATCH_DISABLED_COMPONENTS);
            }
            // getLongVersionCode exists only from API 28. Casting its long to int keeps the low 32
            // bits, which hold the plain versionCode; for example, 4294967396 (major 1, code 100)
            // becomes 100. Before API 28 the versionCode field is read directly.
            int versionCode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? (int) packageInfo.getLongVersionCode() : packageInfo.versionCode;
            // isSupportedVersion decides from the number alone. An installed market whose version
            // fails this check is treated the same as a missing one.
            if (session.isSupportedVersion(versionCode)) {
                SessionReceiver sessionReceiver = new SessionReceiver(session);
                // The session keeps a reference to its own receiver before the receiver is
                // published in the shared list.
                session.receiver = sessionReceiver;
                // sessionReceiver is added while holding the IABReceiver.LOCK lock, and before the
                // ping is broadcast.
                synchronized (IABReceiver.LOCK) {
                    // Registering before the ping is sent means the receiver is already in the
                    // list by the time any answer to the ping can be handed out.
                    IABReceiver.RECEIVERS.add(sessionReceiver);
                }
                // The intent comes from the session, and only its action is set here, from the
                // session's action prefix plus ".ping".
                Intent ping = session.buildIntent();
                ping.setAction(session.actionFor(".ping"));
                // Sent through the session's context, which is the client's context passed into
                // the BillingSession constructor above.
                session.context.sendBroadcast(ping);
                // A weak reference lets the session reach the wrapper without keeping it alive by
                // itself.
                session.listenerRef = new WeakReference<>(callback);
                // Set last, so it is true only after the receiver is registered, the ping is sent
                // and the listener reference is stored.
                isAvailable = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Package not found
        }

        // Decides what billingClient.session ends up as. A session object built for an unusable
        // market is dropped here.
        if (isAvailable) {
            billingClient.session = session;
        } else {
            // Cleared, not just left alone, so a session from an earlier successful bind does not
            // stay on the client after a failed one.
            billingClient.session = null;
            // The listener receives BILLING_UNAVAILABLE with a fixed message whether the package
            // was missing or its version was rejected, so it cannot tell the two apart.
            BillingResult result = new BillingResult(BillingResult.BILLING_UNAVAILABLE, "Billing service unavailable on device.");
            // Called on the caller's thread before bindBillingService returns. On the available
            // path the listener is not called from this method.
            statusListener.onSetupFinished(result);
        }
    }
    /**
     * Starts at most one GarbageCollector thread per AtomicBoolean stored in callback. The
     * Runnable constructor creates a fresh one, so each instance from that constructor can start
     * one thread.
     */
    public void startGarbageCollector() {
        // getAndSet returns the old value and sets true in one atomic step. Only the first call
        // sees false, so two threads racing here start one thread, not two.
        if (!((AtomicBoolean) this.callback).getAndSet(true)) {
            // The task gets this dispatcher and the number 2.
            Thread thread = new Thread(new GarbageCollectorTask(this, 2));
            // The fixed name marks the thread as this task's in thread dumps.
            thread.setName("GarbageCollector");
            // A hint to schedule this thread below normal-priority work.
            thread.setPriority(Thread.MIN_PRIORITY);
            // Returns at once; the caller does not wait for the task. The flag is never reset
            // here, so later calls on the same flag do nothing.
            thread.start();
        }
    }
    /**
     * Retrofit calls this when no HTTP response was obtained. Every branch builds one message
     * string from OnlineDAO's texts and passes it to the chosen screen's onError, so no branch
     * reaches onSuccess.
     */
    @Override
    public void onFailure(Call call, Throwable t) {
        String str;
        switch (this.kind) {
            // The message choice repeats in every branch. If appConfig is null or its debug mode
            // is not "1", the generic server-or-internet text is used; if debug mode is "1", the
            // text is built with the throwable's details after a "\n\n" separator.
            case 2:
                // The throwable's message, passed to Truncator.truncate with 150 and 0, is
                // computed even when the generic text is chosen and the details go unused.
                String details = Truncator.truncate(150, 0, t.getMessage());
                OnlineDAO onlineDAO = (OnlineDAO) this.target;
                AppConfig appConfig = onlineDAO.appConfig;
                // appConfig is null-checked first, so a missing config falls back to the generic
                // text. getAppDebugMode() is then called directly, so a config whose debug mode is
                // null throws NullPointerException here.
                if (appConfig == null || !appConfig.getAppDebugMode().equals("1")) {
                    str = onlineDAO.appTexts.getErrorServerOrInternetDown();
                } else {
                    // ErrorTextBuilder.build receives the app texts, a new builder, the separator
                    // and the details, and its result replaces the generic text.
                    str = ErrorTextBuilder.build(onlineDAO.appTexts, new StringBuilder(), "\n\n", details);
                }
                CatAndPostListFragment$ContentCallback contentCallback = (CatAndPostListFragment$ContentCallback) this.callback;
                ErrorMessages errorMessages = onlineDAO.errorMessages;
                // getClass() is used only for its side effect: it throws NullPointerException when
                // errorMessages is null, before toError is reached.
                errorMessages.getClass();
                // toError is static and takes only the string, so the errorMessages instance
                // checked above is not used to build the error.
                contentCallback.onError(ErrorMessages.toError(str));
                return;
            // Register screen: the same message building, delivered to its onError.
            case 3:
                details = Truncator.truncate(150, 0, t.getMessage());
                onlineDAO = (OnlineDAO) this.target;
                appConfig = onlineDAO.appConfig;
                if (appConfig == null || !appConfig.getAppDebugMode().equals("1")) {
                    str = onlineDAO.appTexts.getErrorServerOrInternetDown();
                } else {
                    str = ErrorTextBuilder.build(onlineDAO.appTexts, new StringBuilder(), "\n\n", details);
                }
                RegisterFragment$RegisterCallback registerCallback = (RegisterFragment$RegisterCallback) this.callback;
                errorMessages = onlineDAO.errorMessages;
                errorMessages.getClass();
                registerCallback.onError(ErrorMessages.toError(str));
                return;
            // Active sessions screen: the same message building, delivered to its onError.
            case 4:
                details = Truncator.truncate(150, 0, t.getMessage());
                onlineDAO = (OnlineDAO) this.target;
                appConfig = onlineDAO.appConfig;
                if (appConfig == null || !appConfig.getAppDebugMode().equals("1")) {
                    str = onlineDAO.appTexts.getErrorServerOrInternetDown();
                } else {
                    str = ErrorTextBuilder.build(onlineDAO.appTexts, new StringBuilder(), "\n\n", details);
                }
                ActiveSessionsActivity$SessionHandler$ResponseCallback sessionCallback = (ActiveSessionsActivity$SessionHandler$ResponseCallback) this.callback;
                errorMessages = onlineDAO.errorMessages;
                errorMessages.getClass();
                sessionCallback.onError(ErrorMessages.toError(str));
                return;
            // Purchase history screen: the same message building, delivered to its onError.
            case 5:
                details = Truncator.truncate(150, 0, t.getMessage());
                onlineDAO = (OnlineDAO) this.target;
                appConfig = onlineDAO.appConfig;
                if (appConfig == null || !appConfig.getAppDebugMode().equals("1")) {
                    str = onlineDAO.appTexts.getErrorServerOrInternetDown();
                } else {
                    str = ErrorTextBuilder.build(onlineDAO.appTexts, new StringBuilder(), "\n\n", details);
                }
                PurchaseHistoryActivity$PurchasesCallback purchasesCallback = (PurchaseHistoryActivity$PurchasesCallback) this.callback;
                errorMessages = onlineDAO.errorMessages;
                errorMessages.getClass();
                purchasesCallback.onError(ErrorMessages.toError(str));
                return;
            // Gateway screen: the only branch that replaces a null throwable message before
            // truncating.
            case 6:
                String message = t.getMessage();
                // A throwable with no message gives its simple class name as the details instead,
                // so debug mode still shows something about the cause.
                if (message == null) {
                    message = t.getClass().getSimpleName();
                }
                details = Truncator.truncate(150, 0, message);
                onlineDAO = (OnlineDAO) this.target;
                appConfig = onlineDAO.appConfig;
                if (appConfig == null || !appConfig.getAppDebugMode().equals("1")) {
                    str = onlineDAO.appTexts.getErrorServerOrInternetDown();
                } else {
                    str = ErrorTextBuilder.build(onlineDAO.appTexts, new StringBuilder(), "\n\n", details);
                }
                GatewayActivity$GatewayCallback gatewayCallback = (GatewayActivity$GatewayCallback) this.callback;
                errorMessages = onlineDAO.errorMessages;
                errorMessages.getClass();
                gatewayCallback.onError(ErrorMessages.toError(str));
                return;
            // Tickets list screen: the same message building, delivered to its onError.
            case 7:
                details = Truncator.truncate(150, 0, t.getMessage());
                onlineDAO = (OnlineDAO) this.target;
                appConfig = onlineDAO.appConfig;
                if (appConfig == null || !appConfig.getAppDebugMode().equals("1")) {
                    str = onlineDAO.appTexts.getErrorServerOrInternetDown();
                } else {
                    str = ErrorTextBuilder.build(onlineDAO.appTexts, new StringBuilder(), "\n\n", details);
                }
                TicketsActivity$TicketsCallback ticketsCallback = (TicketsActivity$TicketsCallback) this.callback;
                errorMessages = onlineDAO.errorMessages;
                errorMessages.getClass();
                ticketsCallback.onError(ErrorMessages.toError(str));
                return;
            // Single ticket screen: the string is built and passed through toError, but onError
            // takes no arguments, so the screen gets no text.
            case 8:
                details = Truncator.truncate(150, 0, t.getMessage());
                onlineDAO = (OnlineDAO) this.target;
                appConfig = onlineDAO.appConfig;
                if (appConfig == null || !appConfig.getAppDebugMode().equals("1")) {
                    str = onlineDAO.appTexts.getErrorServerOrInternetDown();
                } else {
                    str = ErrorTextBuilder.build(onlineDAO.appTexts, new StringBuilder(), "\n\n", details);
                }
                TicketShowActivity$TicketCallback ticketCallback = (TicketShowActivity$TicketCallback) this.callback;
                errorMessages = onlineDAO.errorMessages;
                errorMessages.getClass();
                ErrorMessages.toError(str);
                ticketCallback.onError();
                return;
            // Search screen: the same message building, delivered to its onError.
            case 9:
                details = Truncator.truncate(150, 0, t.getMessage());
                onlineDAO = (OnlineDAO) this.target;
                appConfig = onlineDAO.appConfig;
                if (appConfig == null || !appConfig.getAppDebugMode().equals("1")) {
                    str = onlineDAO.appTexts.getErrorServerOrInternetDown();
                } else {
                    str = ErrorTextBuilder.build(onlineDAO.appTexts, new StringBuilder(), "\n\n", details);
                }
                SearchActivity$SearchCallback searchCallback = (SearchActivity$SearchCallback) this.callback;
                errorMessages = onlineDAO.errorMessages;
                errorMessages.getClass();
                searchCallback.onError(ErrorMessages.toError(str));
                return;
            // Order form screen: the same message building, delivered to its onError.
            case 10:
                details = Truncator.truncate(150, 0, t.getMessage());
                onlineDAO = (OnlineDAO) this.target;
                appConfig = onlineDAO.appConfig;
                if (appConfig == null || !appConfig.getAppDebugMode().equals("1")) {
                    str = onlineDAO.appTexts.getErrorServerOrInternetDown();
                } else {
                    str = ErrorTextBuilder.build(onlineDAO.appTexts, new StringBuilder(), "\n\n", details);
                }
                FormOrderActivity$FormOrderCallback formOrderCallback = (FormOrderActivity$FormOrderCallback) this.callback;
                errorMessages = onlineDAO.errorMessages;
                errorMessages.getClass();
                formOrderCallback.onError(ErrorMessages.toError(str));
                return;
            // Orders list screen: the same message building, delivered to its onError.
            case 11:
                details = Truncator.truncate(150, 0, t.getMessage());
                onlineDAO = (OnlineDAO) this.target;
                appConfig = onlineDAO.appConfig;
                if (appConfig == null || !appConfig.getAppDebugMode().equals("1")) {
                    str = onlineDAO.appTexts.getErrorServerOrInternetDown();
                } else {
                    str = ErrorTextBuilder.build(onlineDAO.appTexts, new StringBuilder(), "\n\n", details);
                }
                OrdersListActivity$OrdersCallback ordersCallback = (OrdersListActivity$OrdersCallback) this.callback;
                errorMessages = onlineDAO.errorMessages;
                errorMessages.getClass();
                ordersCallback.onError(ErrorMessages.toError(str));
                return;
            // Every kind outside 2 to 11 lands here, and callback is cast to the referral screen's
            // callback type.
            default:
                details = Truncator.truncate(150, 0, t.getMessage());
                onlineDAO = (OnlineDAO) this.target;
                appConfig = onlineDAO.appConfig;
                if (appConfig == null || !appConfig.getAppDebugMode().equals("1")) {
                    str = onlineDAO.appTexts.getErrorServerOrInternetDown();
                } else {
                    str = ErrorTextBuilder.build(onlineDAO.appTexts, new StringBuilder(), "\n\n", details);
                }
                ReferralActivity$ReferralCallback referralCallback = (ReferralActivity$ReferralCallback) this.callback;
                errorMessages = onlineDAO.errorMessages;
                errorMessages.getClass();
                referralCallback.onError(ErrorMessages.toError(str));
                return;
        }
    }
    /**
     * Retrofit calls this for any HTTP response, including error statuses. Every branch follows
     * one path: a status of 500 to 598 gives the server message, another error status tries to
     * read the error body as Bs5Response, and a success reads the body and parses it for that
     * screen, with read and parse failures each mapped to their own message.
     */
    @Override
    public void onResponse(Call call, Response response) {
        switch (this.kind) {
            case 2: {
                CatAndPostListFragment$ContentCallback contentCallback = (CatAndPostListFragment$ContentCallback) this.callback;
                OnlineDAO onlineDAO = (OnlineDAO) this.target;
                // isSuccessful covers statuses 200 to 299; everything else takes this error path.
                if (!response.isSuccessful()) {
                    int code = response.code();
                    // The upper bound is exclusive, so 503 gives the server message, while 599,
                    // like 404, falls through to reading the error body.
                    if (code >= 500 && code < 599) {
                        contentCallback.onError(onlineDAO.errorMessages.getServerErrorMessage());
                    } else {
                        String str;
                        try {
                            // Any exception here is caught, including NullPointerException from a
                            // null errorBody(). Either way the status-based HTTP message is
                            // reported instead.
                            str = response.errorBody().string();
                        } catch (Exception e) {
                            contentCallback.onError(onlineDAO.errorMessages.getHttpErrorMessage(code));
                            return;
                        }
                        try {
                            // The error body is expected to be a Bs5Response. Its code and fa
                            // values become the SimpleError shown to the screen.
                            Bs5Response bs5Response = Bs5Response.fromJson(str);
                            ErrorMessages errorMessages = onlineDAO.errorMessages;
                            Integer errorCode = bs5Response.getCode();
                            // getClass() throws NullPointerException when the parsed body has no
                            // code. That exception is not a JsonParseException, so the catch below
                            // does not handle it.
                            errorCode.getClass();
                            String fa = bs5Response.getFa();
                            errorMessages.getClass();
                            // For example, a 404 whose body parses to code 12 reaches the screen
                            // as SimpleError(12, fa), not as the generic HTTP message for 404.
                            contentCallback.onError(new SimpleError(errorCode, fa));
                        } catch (JsonParseException e) {
                            // An error body that is not valid Bs5Response JSON falls back to the
                            // message keyed by the HTTP status.
                            contentCallback.onError(onlineDAO.errorMessages.getHttpErrorMessage(code));
                        }
                    }
                } else {
                    String str;
                    try {
                        // response.body() is cast to ResponseBody without a null check, so a null
                        // body throws here and is caught as a read failure.
                        str = ((ResponseBody) response.body()).string();
                    } catch (Exception e) {
                        contentCallback.onError(onlineDAO.errorMessages.getReadFailedMessage());
                        return;
                    }
                    try {
                        // The success body must be a JSON object with "category", "cats" and
                        // "posts" keys. A missing key throws JSONException, which is reported as a
                        // parse error.
                        JSONObject jsonObject = new JSONObject(str);
                        String category = jsonObject.getString("category");
                        String cats = jsonObject.getString("cats");
                        String posts = jsonObject.getString("posts");
                        // The three values are parsed separately into one category, a category
                        // list and a post list, in that argument order.
                        contentCallback.onSuccess(CategoriesItem.fromJson(category), CategoriesItem.fromJsonArray(cats), Post.fromJsonArray(posts));
                    } catch (JsonParseException | JSONException e) {
                        contentCallback.onError(onlineDAO.errorMessages.getParseErrorMessage());
                    }
                }
                return;
            }
            // Register screen: the error path is the same as above; on success the raw body text
            // is handed over without parsing here.
            case 3: {
                RegisterFragment$RegisterCallback registerCallback = (RegisterFragment$RegisterCallback) this.callback;
                OnlineDAO onlineDAO = (OnlineDAO) this.target;
                if (!response.isSuccessful()) {
                    int code = response.code();
                    if (code >= 500 && code < 599) {
                        registerCallback.onError(onlineDAO.errorMessages.getServerErrorMessage());
                    } else {
                        String str;
                        try {
                            str = response.errorBody().string();
                        } catch (Exception e) {
                            registerCallback.onError(onlineDAO.errorMessages.getHttpErrorMessage(code));
                            return;
                        }
                        try {
                            Bs5Response bs5Response = Bs5Response.fromJson(str);
                            ErrorMessages errorMessages = onlineDAO.errorMessages;
                            Integer errorCode = bs5Response.getCode();
                            errorCode.getClass();
                            String fa = bs5Response.getFa();
                            errorMessages.getClass();
                            registerCallback.onError(new SimpleError(errorCode, fa));
                        } catch (JsonParseException e) {
                            registerCallback.onError(onlineDAO.errorMessages.getHttpErrorMessage(code));
                        }
                    }
                } else {
                    String str;
                    try {
                        str = ((ResponseBody) response.body()).string();
                    } catch (Exception e) {
                        registerCallback.onError(onlineDAO.errorMessages.getReadFailedMessage());
                        return;
                    }
                    try {
                        // The string goes straight to onSuccess. Only a JsonParseException thrown
                        // from inside onSuccess reaches the parse-error handler.
                        registerCallback.onSuccess(str);
                    } catch (JsonParseException e) {
                        registerCallback.onError(onlineDAO.errorMessages.getParseErrorMessage());
                    }
                }
                return;
            }
            // Active sessions screen: the success body is parsed as a single Bs5Response.
            case 4: {
                ActiveSessionsActivity$SessionHandler$ResponseCallback sessionCallback = (ActiveSessionsActivity$SessionHandler$ResponseCallback) this.callback;
                OnlineDAO onlineDAO = (OnlineDAO) this.target;
                if (!response.isSuccessful()) {
                    int code = response.code();
                    if (code >= 500 && code < 599) {
                        sessionCallback.onError(onlineDAO.errorMessages.getServerErrorMessage());
                    } else {
                        String str;
                        try {
                            str = response.errorBody().string();
                        } catch (Exception e) {
                            sessionCallback.onError(onlineDAO.errorMessages.getHttpErrorMessage(code));
                            return;
                        }
                        try {
                            Bs5Response bs5Response = Bs5Response.fromJson(str);
                            ErrorMessages errorMessages = onlineDAO.errorMessages;
                            Integer errorCode = bs5Response.getCode();
                            errorCode.getClass();
                            String fa = bs5Response.getFa();
                            errorMessages.getClass();
                            sessionCallback.onError(new SimpleError(errorCode, fa));
                        } catch (JsonParseException e) {
                            sessionCallback.onError(onlineDAO.errorMessages.getHttpErrorMessage(code));
                        }
                    }
                } else {
                    String str;
                    try {
                        str = ((ResponseBody) response.body()).string();
                    } catch (Exception e) {
                        sessionCallback.onError(onlineDAO.errorMessages.getReadFailedMessage());
                        return;
                    }
                    try {
                        // The parse happens before the call, so a malformed body gives the parse
                        // message and onSuccess is not called.
                        sessionCallback.onSuccess(Bs5Response.fromJson(str));
                    } catch (JsonParseException e) {
                        sessionCallback.onError(onlineDAO.errorMessages.getParseErrorMessage());
                    }
                }
                return;
            }
            // Purchase history screen: the success body is parsed as a JSON array of purchases.
            case 5: {
                PurchaseHistoryActivity$PurchasesCallback purchasesCallback = (PurchaseHistoryActivity$PurchasesCallback) this.callback;
                OnlineDAO onlineDAO = (OnlineDAO) this.target;
                if (!response.isSuccessful()) {
                    int code = response.code();
                    if (code >= 500 && code < 599) {
                        purchasesCallback.onError(onlineDAO.errorMessages.getServerErrorMessage());
                    } else {
                        String str;
                        try {
                            str = response.errorBody().string();
                        } catch (Exception e) {
                            purchasesCallback.onError(onlineDAO.errorMessages.getHttpErrorMessage(code));
                            return;
                        }
                        try {
                            Bs5Response bs5Response = Bs5Response.fromJson(str);
                            ErrorMessages errorMessages = onlineDAO.errorMessages;
                            Integer errorCode = bs5Response.getCode();
                            errorCode.getClass();
                            String fa = bs5Response.getFa();
                            errorMessages.getClass();
                            purchasesCallback.onError(new SimpleError(errorCode, fa));
                        } catch (JsonParseException e) {
                            purchasesCallback.onError(onlineDAO.errorMessages.getHttpErrorMessage(code));
                        }
                    }
                } else {
                    String str;
                    try {
                        str = ((ResponseBody) response.body()).string();
                    } catch (Exception e) {
                        purchasesCallback.onError(onlineDAO.errorMessages.getReadFailedMessage());
                        return;
                    }
                    try {
                        // A body that is not a purchase array throws JsonParseException and is
                        // reported as a parse error.
                        purchasesCallback.onSuccess(Purchase.fromJsonArray(str));
                    } catch (JsonParseException e) {
                        purchasesCallback.onError(onlineDAO.errorMessages.getParseErrorMessage());
                    }
                }
                return;
            }
            // Gateway screen: the only branch that checks null bodies explicitly instead of
            // relying on a NullPointerException being caught.
            case 6: {
                GatewayActivity$GatewayCallback gatewayCallback = (GatewayActivity$GatewayCallback) this.callback;
                OnlineDAO onlineDAO = (OnlineDAO) this.target;
                if (!response.isSuccessful()) {
                    int code = response.code();
                    if (code >= 500 && code < 599) {
                        gatewayCallback.onError(onlineDAO.errorMessages.getServerErrorMessage());
                    } else {
                        String str;
                        try {
                            // A missing error body is turned into an IOException so it takes the
                            // same HTTP-message path as a body that cannot be read.
                            ResponseBody errorBody = response.errorBody();
                            if (errorBody != null) {
                                str = errorBody.string();
                            } else {
                                throw new IOException("Response error body is empty");
                            }
                        } catch (Exception e) {
                            gatewayCallback.onError(onlineDAO.errorMessages.getHttpErrorMessage(code));
                            return;
                        }
                        try {
                            Bs5Response bs5Response = Bs5Response.fromJson(str);
                            ErrorMessages errorMessages = onlineDAO.errorMessages;
                            Integer errorCode = bs5Response.getCode();
                            errorCode.getClass();
                            String fa = bs5Response.getFa();
                            errorMessages.getClass();
                            gatewayCallback.onError(new SimpleError(errorCode, fa));
                        } catch (JsonParseException e) {
                            gatewayCallback.onError(onlineDAO.errorMessages.getHttpErrorMessage(code));
                        }
                    }
                } else {
                    // A successful response with no body is reported as a read failure before any
                    // read is attempted.
                    ResponseBody responseBody = (ResponseBody) response.body();
                    if (responseBody == null) {
                        gatewayCallback.onError(onlineDAO.errorMessages.getReadFailedMessage());
                        return;
                    }
                    String str;
                    try {
                        str = responseBody.string();
                    } catch (IOException e) {
                        gatewayCallback.onError(onlineDAO.errorMessages.getReadFailedMessage());
                        return;
                    }
                    try {
                        // The success body is parsed as a single Bs5Response, as in the active
                        // sessions branch.
                        gatewayCallback.onSuccess(Bs5Response.fromJson(str));
                    } catch (JsonParseException e) {
                        gatewayCallback.onError(onlineDAO.errorMessages.getParseErrorMessage());
                    }
                }
                return;
            }
            // Tickets list screen: the success body is parsed as a JSON array of tickets.
            case 7: {
                TicketsActivity$TicketsCallback ticketsCallback = (TicketsActivity$TicketsCallback) this.callback;
                OnlineDAO onlineDAO = (OnlineDAO) this.target;
                if (!response.isSuccessful()) {
                    int code = response.code();
                    if (code >= 500 && code < 599) {
                        ticketsCallback.onError(onlineDAO.errorMessages.getServerErrorMessage());
                    } else {
                        String str;
                        try {
                            str = response.errorBody().string();
                        } catch (Exception e) {
                            ticketsCallback.onError(onlineDAO.errorMessages.getHttpErrorMessage(code));
                            return;
                        }
                        try {
                            Bs5Response bs5Response = Bs5Response.fromJson(str);
                            ErrorMessages errorMessages = onlineDAO.errorMessages;
                            Integer errorCode = bs5Response.getCode();
                            errorCode.getClass();
                            String fa = bs5Response.getFa();
                            errorMessages.getClass();
                            ticketsCallback.onError(new SimpleError(errorCode, fa));
                        } catch (JsonParseException e) {
                            ticketsCallback.onError(onlineDAO.errorMessages.getHttpErrorMessage(code));
                        }
                    }
                } else {
                    String str;
                    try {
                        str = ((ResponseBody) response.body()).string();
                    } catch (Exception e) {
                        ticketsCallback.onError(onlineDAO.errorMessages.getReadFailedMessage());
                        return;
                    }
                    try {
                        // A malformed or non-array body gives the parse message, and onSuccess is
                        // not called.
                        ticketsCallback.onSuccess(Ticket.fromJsonArray(str));
                    } catch (JsonParseException e) {
                        ticketsCallback.onError(onlineDAO.errorMessages.getParseErrorMessage());
                    }
                }
                return;
            }
            case 8: {
                // This screen is only told that the request failed, not why
                TicketShowActivity$TicketCallback ticketCallback = (TicketShowActivity$TicketCallback) this.callback;
                OnlineDAO onlineDAO = (OnlineDAO) this.target;
                if (!response.isSuccessful()) {
                    int code = response.code();
                    if (code >= 500 && code < 599) {
                        onlineDAO.errorMessages.getServerErrorMessage();
                        ticketCallback.onError();
                    } else {
                        String str;
                        try {
                            str = response.errorBody().string();
                        } catch (Exception e) {
                            onlineDAO.errorMessages.getHttpErrorMessage(code);
                            ticketCallback.onError();
                            return;
                        }
                        try {
                            Bs5Response bs5Response = Bs5Response.fromJson(str);
                            ErrorMessages errorMessages = onlineDAO.errorMessages;
                            Integer errorCode = bs5Response.getCode();
                            errorCode.getClass();
                            String fa = bs5Response.getFa();
                            errorMessages.getClass();
                            new SimpleError(errorCode, fa);
                            ticketCallback.onError();
                        } catch (JsonParseException e) {
                            onlineDAO.errorMessages.getHttpErrorMessage(code);
                            ticketCallback.onError();
                        }
                    }
                } else {
                    String str;
                    try {
                        str = ((ResponseBody) response.body()).string();
                    } catch (Exception e) {
                        onlineDAO.errorMessages.getReadFailedMessage();
                        ticketCallback.onError();
                        return;
                    }
                    try {
                        // Unlike the tickets list, this body is parsed as one ticket object, not
                        // an array.
                        ticketCallback.onSuccess(Ticket.fromJson(str));
                    } catch (JsonParseException e) {
                        onlineDAO.errorMessages.getParseErrorMessage();
                        ticketCallback.onError();
                    }
                }
                return;
            }
            // Search screen: the success body is a JSON object whose "posts" and "cats" values are
            // parsed separately.
            case 9: {
                SearchActivity$SearchCallback searchCallback = (SearchActivity$SearchCallback) this.callback;
                OnlineDAO onlineDAO = (OnlineDAO) this.target;
                if (!response.isSuccessful()) {
                    int code = response.code();
                    if (code >= 500 && code < 599) {
                        searchCallback.onError(onlineDAO.errorMessages.getServerErrorMessage());
                    } else {
                        String str;
                        try {
                            str = response.errorBody().string();
                        } catch (Exception e) {
                            searchCallback.onError(onlineDAO.errorMessages.getHttpErrorMessage(code));
                            return;
                        }
                        try {
                            Bs5Response bs5Response = Bs5Response.fromJson(str);
                            ErrorMessages errorMessages = onlineDAO.errorMessages;
                            Integer errorCode = bs5Response.getCode();
                            errorCode.getClass();
                            String fa = bs5Response.getFa();
                            errorMessages.getClass();
                            searchCallback.onError(new SimpleError(errorCode, fa));
                        } catch (JsonParseException e) {
                            searchCallback.onError(onlineDAO.errorMessages.getHttpErrorMessage(code));
                        }
                    }
                } else {
                    String str;
                    try {
                        str = ((ResponseBody) response.body()).string();
                    } catch (Exception e) {
                        searchCallback.onError(onlineDAO.errorMessages.getReadFailedMessage());
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        // Both keys must be present; a missing one throws JSONException and gives
                        // the parse message.
                        String posts = jsonObject.getString("posts");
                        String cats = jsonObject.getString("cats");
                        // Posts come first and categories second here, the opposite order from the
                        // content screen's success call.
                        searchCallback.onSuccess(Post.fromJsonArray(posts), CategoriesItem.fromJsonArray(cats));
                    } catch (JsonParseException | JSONException e) {
                        searchCallback.onError(onlineDAO.errorMessages.getParseErrorMessage());
                    }
                }
                return;
            }
            // Order form screen: the success body is parsed as one FormOrder object.
            case 10: {
                FormOrderActivity$FormOrderCallback formOrderCallback = (FormOrderActivity$FormOrderCallback) this.callback;
                OnlineDAO onlineDAO = (OnlineDAO) this.target;
                if (!response.isSuccessful()) {
                    int code = response.code();
                    if (code >= 500 && code < 599) {
                        formOrderCallback.onError(onlineDAO.errorMessages.getServerErrorMessage());
                    } else {
                        String str;
                        try {
                            str = response.errorBody().string();
                        } catch (Exception e) {
                            formOrderCallback.onError(onlineDAO.errorMessages.getHttpErrorMessage(code));
                            return;
                        }
                        try {
                            Bs5Response bs5Response = Bs5Response.fromJson(str);
                            ErrorMessages errorMessages = onlineDAO.errorMessages;
                            Integer errorCode = bs5Response.getCode();
                            errorCode.getClass();
                            String fa = bs5Response.getFa();
                            errorMessages.getClass();
                            formOrderCallback.onError(new SimpleError(errorCode, fa));
                        } catch (JsonParseException e) {
                            formOrderCallback.onError(onlineDAO.errorMessages.getHttpErrorMessage(code));
                        }
                    }
                } else {
                    String str;
                    try {
                        str = ((ResponseBody) response.body()).string();
                    } catch (Exception e) {
                        formOrderCallback.onError(onlineDAO.errorMessages.getReadFailedMessage());
                        return;
                    }
                    try {
                        // A JsonParseException from fromJson or from inside onSuccess gives the
                        // parse message.
                        formOrderCallback.onSuccess(FormOrder.fromJson(str));
                    } catch (JsonParseException e) {
                        formOrderCallback.onError(onlineDAO.errorMessages.getParseErrorMessage());
                    }
                }
                return;
            }
            // Orders list screen: the success body is parsed as a JSON array of orders.
            case 11: {
                OrdersListActivity$OrdersCallback ordersCallback = (OrdersListActivity$OrdersCallback) this.callback;
                OnlineDAO onlineDAO = (OnlineDAO) this.target;
                if (!response.isSuccessful()) {
                    int code = response.code();
                    if (code >= 500 && code < 599) {
                        ordersCallback.onError(onlineDAO.errorMessages.getServerErrorMessage());
                    } else {
                        String str;
                        try {
                            str = response.errorBody().string();
                        } catch (Exception e) {
                            ordersCallback.onError(onlineDAO.errorMessages.getHttpErrorMessage(code));
                            return;
                        }
                        try {
                            Bs5Response bs5Response = Bs5Response.fromJson(str);
                            ErrorMessages errorMessages = onlineDAO.errorMessages;
                            Integer errorCode = bs5Response.getCode();
                            errorCode.getClass();
                            String fa = bs5Response.getFa();
                            errorMessages.getClass();
                            ordersCallback.onError(new SimpleError(errorCode, fa));
                        } catch (JsonParseException e) {
                            ordersCallback.onError(onlineDAO.errorMessages.getHttpErrorMessage(code));
                        }
                    }
                } else {
                    String str;
                    try {
                        str = ((ResponseBody) response.body()).string();
                    } catch (Exception e) {
                        ordersCallback.onError(onlineDAO.errorMessages.getReadFailedMessage());
                        return;
                    }
                    try {
                        // An empty array is handed over as parsed; only a body that fails to parse
                        // gives the parse message.
                        ordersCallback.onSuccess(Order.fromJsonArray(str));
                    } catch (JsonParseException e) {
                        ordersCallback.onError(onlineDAO.errorMessages.getParseErrorMessage());
                    }
                }
                return;
            }
            // Referral screen, reached by every kind outside 2 to 11. The success body is parsed
            // as one ReferralData object.
            default: {
                ReferralActivity$ReferralCallback referralCallback = (ReferralActivity$ReferralCallback) this.callback;
                OnlineDAO onlineDAO = (OnlineDAO) this.target;
                if (!response.isSuccessful()) {
                    int code = response.code();
                    // The same 500 to 598 range applies, so the referral screen sees the server
                    // message for those statuses.
                    if (code >= 500 && code < 599) {
                        referralCallback.onError(onlineDAO.errorMessages.getServerErrorMessage());
                    } else {
                        String str;
                        try {
                            str = response.errorBody().string();
                        } catch (Exception e) {
                            referralCallback.onError(onlineDAO.errorMessages.getHttpErrorMessage(code));
                            return;
                        }
                        try {
                            Bs5Response bs5Response = Bs5Response.fromJson(str);
                            ErrorMessages errorMessages = onlineDAO.errorMessages;
                            Integer errorCode = bs5Response.getCode();
                            errorCode.getClass();
                            String fa = bs5Response.getFa();
                            errorMessages.getClass();
                            // The error code and fa from the server body are shown, as in the
                            // other branches, rather than a status-based text.
                            referralCallback.onError(new SimpleError(errorCode, fa));
                        } catch (JsonParseException e) {
                            referralCallback.onError(onlineDAO.errorMessages.getHttpErrorMessage(code));
                        }
                    }
                } else {
                    String str;
                    try {
                        str = ((ResponseBody) response.body()).string();
                    } catch (Exception e) {
                        referralCallback.onError(onlineDAO.errorMessages.getReadFailedMessage());
                        return;
                    }
                    try {
                        // A malformed referral body gives the parse message instead of a partly
                        // filled ReferralData.
                        referralCallback.onSuccess(ReferralData.fromJson(str));
                    } catch (JsonParseException e) {
                        referralCallback.onError(onlineDAO.errorMessages.getParseErrorMessage());
                    }
                }
                return;
            }
        }
    }

    /**
     * Builds the garbage-collector form: kind is 0, and callback starts as a new unset
     * AtomicBoolean, so the first startGarbageCollector call on this instance starts the thread.
     */
    public CallbackDispatcher(Runnable runnable) {
        this.kind = 0;
        this.callback = new AtomicBoolean(false);
        // The Runnable is kept as target; startGarbageCollector does not read it directly and
        // passes the whole dispatcher to GarbageCollectorTask.
        this.target = runnable;
    }
}
