/*
 * Serves three roles chosen by the kind number fixed at construction: a logger that wraps each
 * call's arguments in a LogEvent and adds it to a queue, a factory whose get() builds a
 * NetworkClient or a RequestExecutor, and a Retrofit callback that turns a finished or failed call
 * into a single onSuccess or onError on a screen listener. The untyped fields source and listener
 * are cast differently by each role, so a handler built for one role and used for another fails
 * with ClassCastException at the first cast. As a callback, kinds 3 to 12 each pick one listener
 * type and one model parser; any other kind uses the ResultListener branch.
 */
package ir.tapsell.plus;

import android.content.Context;

import com.google.gson.JsonParseException;

import ir.almelix.mpapp.activities.ActiveSessionsActivity.SessionsListener;
import ir.almelix.mpapp.activities.ActivityCallbacks.ResultListener;
import ir.almelix.mpapp.activities.CommentsActivity.CommentsListener;
import ir.almelix.mpapp.activities.FormOrdersListActivity.FormOrdersListListener;
import ir.almelix.mpapp.activities.GatewayActivity.GatewayListener;
import ir.almelix.mpapp.activities.LogOutDialogActivity.LogOutListener;
import ir.almelix.mpapp.activities.OrderActivity.OrderListener;
import ir.almelix.mpapp.activities.QuizActivity.QuizListener;
import ir.almelix.mpapp.activities.TicketShowActivity.TicketListener;
import ir.almelix.mpapp.dataproviders.OnlineDAO;
import ir.almelix.mpapp.fragments.CartListFragment.CartListener;
import ir.almelix.mpapp.fragments.account.RegisterFragment.RegisterListener;
import ir.almelix.mpapp.models.AppConfig;
import ir.almelix.mpapp.models.Bs5Response;
import ir.almelix.mpapp.models.CartItem;
import ir.almelix.mpapp.models.Comment;
import ir.almelix.mpapp.models.FormOrder;
import ir.almelix.mpapp.models.Order;
import ir.almelix.mpapp.models.Quiz;
import ir.almelix.mpapp.models.Session;
import ir.almelix.mpapp.models.SimpleError;
import ir.almelix.mpapp.models.TicketReply;

import java.io.IOException;
import java.util.Date;
import java.util.concurrent.LinkedBlockingQueue;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One class covers logging, object creation and HTTP result handling, and every behaviour is
 * chosen by switching on kind rather than by subclassing. A new callback kind therefore needs a
 * case in both onFailure and onResponse. Otherwise it silently falls into the default
 * ResultListener branch, and the cast of listener fails unless the listener happens to implement
 * ResultListener.
 */
public final class RequestHandler implements Logger, Factory, Callback {
    // Selects which factory or callback behaviour this instance provides
    public final int kind;
    /**
     * Holds the OnlineDAO for callbacks, the ErrorFormatter for the default factory branch, an
     * InstanceProvider for factory kind 2, or the LinkedBlockingQueue that enqueueEvent adds to;
     * which one depends on how the instance is used.
     */
    public Object source;
    /**
     * Holds the screen listener for callbacks, the Factory passed as InstanceProvider for the
     * default factory branch, a ContextHolder for factory kind 2, or the EventSink stamped on each
     * queued LogEvent.
     */
    public Object listener;

    /**
     * Leaves source and listener null; both are public, so they must be assigned before any method
     * that casts them runs, or that cast yields null and the next dereference throws.
     */
    public RequestHandler(int kind) {
        this.kind = kind;
    }

    /**
     * Callback setup: onFailure and onResponse read the debug flag, appTexts and errorMessages
     * from this OnlineDAO and report to this listener, whose type must match the case that kind
     * selects.
     */
    public RequestHandler(OnlineDAO onlineDAO, Object listener, int kind) {
        this.kind = kind;
        source = onlineDAO;
        this.listener = listener;
    }

    /**
     * The factory is stored in listener and the formatter in source, the reverse of their
     * parameter order. The default branch of get() depends on exactly this placement when it casts
     * listener to InstanceProvider and source to ErrorFormatter.
     */
    public RequestHandler(Factory factory, ErrorFormatter errorFormatter, int kind) {
        this.kind = kind;
        listener = factory;
        source = errorFormatter;
    }

    /**
     * Each Logger method differs only in how it packs its arguments. The array order is what the
     * EventSink receives, so reordering elements here changes what the sink sees.
     */
    @Override
    public final void logError(String message) {
        enqueueEvent(new Object[]{message});
    }

    /**
     * Message first, then the Throwable, giving a two-element array, for example {"upload failed",
     * ioException}.
     */
    @Override
    public final void logErrorWithCause(String message, Throwable cause) {
        enqueueEvent(new Object[]{message, cause});
    }

    /**
     * Single-element array, same shape as logError.
     */
    @Override
    public final void logErrorMessage(String message) {
        enqueueEvent(new Object[]{message});
    }

    /**
     * Unlike logErrorWithCause, the Date comes first and the message second, for example {date,
     * "sync error"}; a sink indexing args by position must expect this order.
     */
    @Override
    public final void logErrorWithDate(String message, Date date) {
        enqueueEvent(new Object[]{date, message});
    }

    /**
     * Wraps the detail text alone as a one-element array.
     */
    @Override
    public final void logErrorDetail(String detail) {
        enqueueEvent(new Object[]{detail});
    }

    /**
     * Wraps the trace text alone as a one-element array.
     */
    @Override
    public final void logErrorTrace(String trace) {
        enqueueEvent(new Object[]{trace});
    }

    /**
     * Wraps the single entry as a one-element array.
     */
    @Override
    public final void logErrorArgs(String entry) {
        enqueueEvent(new Object[]{entry});
    }

    /**
     * Builds a new object on every call with no caching, so two calls return two distinct
     * instances. Kind 2 builds a NetworkClient; every other kind, including kinds meant for
     * callbacks, takes the default branch and builds a RequestExecutor.
     */
    @Override
    public final Object get() {
        Object result;
        switch (kind) {
            case 2: {
                // Kind 2 needs listener to be a ContextHolder and source an InstanceProvider whose
                // get() returns a NetworkConfig; the constructors shown never set that pairing, so
                // the public fields must be filled directly.
                Context context = ((ContextHolder) listener).context;
                // The NetworkConfig is fetched from the provider at each call, so a provider that
                // returns fresh instances gives each client its own config.
                result = new NetworkClient(context, (NetworkConfig) ((InstanceProvider) source).get());
                break;
            }
            default: {
                // The values 28 and 26 are fixed here and go to RequestExecutor as its first two
                // arguments, named connectTimeout and readTimeout; changing them alters every
                // executor this handler produces.
                Duration connectTimeout = new Duration(28);
                Duration readTimeout = new Duration(26);
                // The ConfigStore comes from the shared AppComponents singleton rather than from
                // this handler's fields, so all executors share whatever that holder returns.
                ConfigStore configStore = (ConfigStore) AppComponents.InstanceHolder.INSTANCE.get();
                // Reads the Factory stored in listener by the third constructor, used here through
                // its InstanceProvider side to obtain the JsonParser.
                JsonParser jsonParser = (JsonParser) ((InstanceProvider) listener).get();
                // The ErrorFormatter from the third constructor's source field is handed over
                // unchanged as the last argument.
                result = new RequestExecutor(connectTimeout, readTimeout, configStore, jsonParser, (ErrorFormatter) source);
                break;
            }
        }
        return result;
    }

    // Puts a log event carrying the given arguments on the queue
    public void enqueueEvent(Object[] args) {
        // A fresh LogEvent per call, so queued events never share mutable state even when they
        // share a sink.
        LogEvent logEvent = new LogEvent();
        // The sink is whatever listener holds; every queued event from this handler points to the
        // same EventSink.
        EventSink eventSink = (EventSink) listener;
        logEvent.sink = eventSink;

        // The caller's array is stored by reference, not copied, so the caller must not reuse or
        // mutate it after logging. The event then goes onto the LinkedBlockingQueue held in
        // source; add throws IllegalStateException if a bounded queue is full rather than waiting.
        logEvent.args = args;

        ((LinkedBlockingQueue) source).add(logEvent);
    }

    /**
     * Runs when Retrofit could not complete the call, for example on a network error or timeout,
     * so no HTTP status exists. Every branch follows the same steps: truncate the throwable's
     * message with arguments 150 and 0, choose detailed or generic text from the DAO, wrap it with
     * ErrorMessages.toError, and call onError exactly once.
     */
    @Override
    public final void onFailure(Call call, Throwable throwable) {
        switch (this.kind) {
            case 7: {
                CommentsListener presenter = (CommentsListener) this.listener;
                // Only the debug branch below uses this result, yet it is computed before the
                // check in every case.
                String truncatedError = Truncator.truncate(150, 0, throwable.getMessage());
                OnlineDAO dao = (OnlineDAO) this.source;
                AppConfig appConfig = dao.appConfig;
                String errorMessage;
                // Debug mode is on only when appConfig exists and its flag equals exactly "1". A
                // null appConfig, such as before configuration loads, or a value like "true"
                // selects the generic text.
                if (appConfig != null && appConfig.getAppDebugMode().equals("1")) {
                    StringBuilder builder = new StringBuilder();
                    // Passes the app texts, an empty StringBuilder, a blank-line separator "\n\n"
                    // and the truncated exception text to ErrorTextBuilder, so debug users see the
                    // raw failure reason.
                    errorMessage = ErrorTextBuilder.build(dao.appTexts, builder, "\n\n", truncatedError);
                } else {
                    // Non-debug users always get the same server-or-internet-down text, whatever
                    // the exception was.
                    errorMessage = dao.appTexts.getErrorServerOrInternetDown();
                }
                // Converts the chosen string to the error type the listener's onError accepts.
                presenter.onError(ErrorMessages.toError(errorMessage));
                break;
            }
            // Same flow as case 7, reporting to the form orders list listener.
            case 10: {
                FormOrdersListListener presenter = (FormOrdersListListener) this.listener;
                String truncatedError = Truncator.truncate(150, 0, throwable.getMessage());
                OnlineDAO dao = (OnlineDAO) this.source;
                AppConfig appConfig = dao.appConfig;
                String errorMessage;
                if (appConfig != null && appConfig.getAppDebugMode().equals("1")) {
                    StringBuilder builder = new StringBuilder();
                    errorMessage = ErrorTextBuilder.build(dao.appTexts, builder, "\n\n", truncatedError);
                } else {
                    errorMessage = dao.appTexts.getErrorServerOrInternetDown();
                }
                presenter.onError(ErrorMessages.toError(errorMessage));
                break;
            }
            // Same flow, reporting to the ticket listener.
            case 8: {
                TicketListener presenter = (TicketListener) this.listener;
                String truncatedError = Truncator.truncate(150, 0, throwable.getMessage());
                OnlineDAO dao = (OnlineDAO) this.source;
                AppConfig appConfig = dao.appConfig;
                String errorMessage;
                if (appConfig != null && appConfig.getAppDebugMode().equals("1")) {
                    StringBuilder builder = new StringBuilder();
                    errorMessage = ErrorTextBuilder.build(dao.appTexts, builder, "\n\n", truncatedError);
                } else {
                    errorMessage = dao.appTexts.getErrorServerOrInternetDown();
                }
                presenter.onError(ErrorMessages.toError(errorMessage));
                break;
            }
            // Same flow, reporting to the quiz listener.
            case 3: {
                QuizListener presenter = (QuizListener) this.listener;
                String truncatedError = Truncator.truncate(150, 0, throwable.getMessage());
                OnlineDAO dao = (OnlineDAO) this.source;
                AppConfig appConfig = dao.appConfig;
                String errorMessage;
                if (appConfig != null && appConfig.getAppDebugMode().equals("1")) {
                    StringBuilder builder = new StringBuilder();
                    errorMessage = ErrorTextBuilder.build(dao.appTexts, builder, "\n\n", truncatedError);
                } else {
                    errorMessage = dao.appTexts.getErrorServerOrInternetDown();
                }
                presenter.onError(ErrorMessages.toError(errorMessage));
                break;
            }
            // Same flow, reporting to the register listener.
            case 4: {
                RegisterListener presenter = (RegisterListener) this.listener;
                String truncatedError = Truncator.truncate(150, 0, throwable.getMessage());
                OnlineDAO dao = (OnlineDAO) this.source;
                AppConfig appConfig = dao.appConfig;
                String errorMessage;
                if (appConfig != null && appConfig.getAppDebugMode().equals("1")) {
                    StringBuilder builder = new StringBuilder();
                    errorMessage = ErrorTextBuilder.build(dao.appTexts, builder, "\n\n", truncatedError);
                } else {
                    errorMessage = dao.appTexts.getErrorServerOrInternetDown();
                }
                presenter.onError(ErrorMessages.toError(errorMessage));
                break;
            }
            // Same flow, reporting to the log out listener.
            case 5: {
                LogOutListener presenter = (LogOutListener) this.listener;
                String truncatedError = Truncator.truncate(150, 0, throwable.getMessage());
                OnlineDAO dao = (OnlineDAO) this.source;
                AppConfig appConfig = dao.appConfig;
                String errorMessage;
                if (appConfig != null && appConfig.getAppDebugMode().equals("1")) {
                    StringBuilder builder = new StringBuilder();
                    errorMessage = ErrorTextBuilder.build(dao.appTexts, builder, "\n\n", truncatedError);
                } else {
                    errorMessage = dao.appTexts.getErrorServerOrInternetDown();
                }
                presenter.onError(ErrorMessages.toError(errorMessage));
                break;
            }
            // Differs from the other kinds in one step: it never passes a null message on. An
            // exception with no message is replaced by its simple class name, for example a bare
            // SocketTimeoutException becomes "SocketTimeoutException" before truncation.
            case 6: {
                GatewayListener listener = (GatewayListener) this.listener;
                String message = throwable.getMessage();
                String logMessage = message == null ? throwable.getClass().getSimpleName() : message;
                String truncatedError = Truncator.truncate(150, 0, logMessage);
                OnlineDAO dao = (OnlineDAO) this.source;
                AppConfig appConfig = dao.appConfig;
                String errorMessage;
                if (appConfig != null && appConfig.getAppDebugMode().equals("1")) {
                    StringBuilder builder = new StringBuilder();
                    errorMessage = ErrorTextBuilder.build(dao.appTexts, builder, "\n\n", truncatedError);
                } else {
                    errorMessage = dao.appTexts.getErrorServerOrInternetDown();
                }
                listener.onError(ErrorMessages.toError(errorMessage));
                break;
            }
            case 11: {
                // Same flow as case 7, reporting to the cart listener.
                CartListener presenter = (CartListener) this.listener;
                String truncatedError = Truncator.truncate(150, 0, throwable.getMessage());
                OnlineDAO dao = (OnlineDAO) this.source;
                AppConfig appConfig = dao.appConfig;
                String errorMessage;
                if (appConfig != null && appConfig.getAppDebugMode().equals("1")) {
                    StringBuilder builder = new StringBuilder();
                    errorMessage = ErrorTextBuilder.build(dao.appTexts, builder, "\n\n", truncatedError);
                } else {
                    errorMessage = dao.appTexts.getErrorServerOrInternetDown();
                }
                presenter.onError(ErrorMessages.toError(errorMessage));
                break;
            }
            case 9: {
                // Same flow, reporting to the sessions listener.
                SessionsListener presenter = (SessionsListener) this.listener;
                String truncatedError = Truncator.truncate(150, 0, throwable.getMessage());
                OnlineDAO dao = (OnlineDAO) this.source;
                AppConfig appConfig = dao.appConfig;
                String errorMessage;
                if (appConfig != null && appConfig.getAppDebugMode().equals("1")) {
                    StringBuilder builder = new StringBuilder();
                    errorMessage = ErrorTextBuilder.build(dao.appTexts, builder, "\n\n", truncatedError);
                } else {
                    errorMessage = dao.appTexts.getErrorServerOrInternetDown();
                }
                presenter.onError(ErrorMessages.toError(errorMessage));
                break;
            }
            case 12: {
                // Same flow, reporting to the order listener.
                OrderListener presenter = (OrderListener) this.listener;
                String truncatedError = Truncator.truncate(150, 0, throwable.getMessage());
                OnlineDAO dao = (OnlineDAO) this.source;
                AppConfig appConfig = dao.appConfig;
                String errorMessage;
                if (appConfig != null && appConfig.getAppDebugMode().equals("1")) {
                    StringBuilder builder = new StringBuilder();
                    errorMessage = ErrorTextBuilder.build(dao.appTexts, builder, "\n\n", truncatedError);
                } else {
                    errorMessage = dao.appTexts.getErrorServerOrInternetDown();
                }
                presenter.onError(ErrorMessages.toError(errorMessage));
                break;
            }
            // Catches every kind without its own case, including 0, 1, 2 and any above 12;
            // listener must then implement ResultListener.
            default: {
                ResultListener presenter = (ResultListener) this.listener;
                String truncatedError = Truncator.truncate(150, 0, throwable.getMessage());
                OnlineDAO dao = (OnlineDAO) this.source;
                AppConfig appConfig = dao.appConfig;
                String errorMessage;
                if (appConfig != null && appConfig.getAppDebugMode().equals("1")) {
                    StringBuilder builder = new StringBuilder();
                    errorMessage = ErrorTextBuilder.build(dao.appTexts, builder, "\n\n", truncatedError);
                } else {
                    errorMessage = dao.appTexts.getErrorServerOrInternetDown();
                }
                presenter.onError(ErrorMessages.toError(errorMessage));
                break;
            }
        }
    }

    /**
     * Runs when an HTTP response arrived, successful or not. Success means reading the body once
     * as a string and parsing it into the model for this kind. Failure is split by status: 500 to
     * 598 gets a generic server message, and any other code has its error body parsed as a
     * Bs5Response to recover a server error code and text. Every path calls the listener exactly
     * once and then stops.
     */
    @Override
    public final void onResponse(Call call, Response response) {
        switch (this.kind) {
            // Quiz: the success body is parsed as a single Quiz object.
            case 3: {
                if (response.isSuccessful()) {
                    QuizListener quizListener = (QuizListener) listener;
                    OnlineDAO onlineDAO = (OnlineDAO) this.source;
                    // The empty default is never used for parsing, because a failed read returns
                    // early.
                    String responseBody = "";
                    try {
                        // OkHttp's ResponseBody.string() reads and closes the whole body, so it
                        // can be read only once. A null body throws NullPointerException here,
                        // which the broad catch turns into the read-failed message.
                        responseBody = ((ResponseBody) response.body()).string();
                    } catch (Exception e) {
                        quizListener.onError(onlineDAO.errorMessages.getReadFailedMessage());
                        return;
                    }
                    try {
                        // Only JsonParseException is caught. Any other runtime exception from
                        // Quiz.fromJson, or thrown inside onSuccess itself, escapes to Retrofit's
                        // callback thread.
                        quizListener.onSuccess(Quiz.fromJson(responseBody));
                    } catch (JsonParseException e2) {
                        // Unlike the other kinds, the quiz branch also prints the parse stack
                        // trace before reporting.
                        e2.printStackTrace();
                        quizListener.onError(onlineDAO.errorMessages.getParseErrorMessage());
                    }
                } else {
                    QuizListener quizListener = (QuizListener) listener;
                    OnlineDAO onlineDAO = (OnlineDAO) this.source;
                    // Status examples: 503 takes the server-error path; 404 or 422 read and parse
                    // the error body; 599 is outside the range and also goes to body parsing.
                    int code = response.code();

                    // Check if the error is a server error
                    if (code >= 500 && code < 599) {
                        quizListener.onError(onlineDAO.errorMessages.getServerErrorMessage());
                    } else {
                        String string;
                        try {
                            // A null errorBody or a failed read is caught as any Exception, and
                            // the listener then gets the generic message for this status code.
                            string = response.errorBody().string();
                        } catch (Exception e3) {
                            quizListener.onError(onlineDAO.errorMessages.getHttpErrorMessage(code));
                            return;
                        }

                        try {
                            // The error body is expected to be JSON with a code and a text
                            // obtained through getFa; the server's own code travels into
                            // SimpleError, not the HTTP status.
                            Bs5Response parsedError = Bs5Response.fromJson(string);
                            Integer errorCode = parsedError.getCode();

                            String fa = parsedError.getFa();
                            // Only getFa is used here; getEn is ignored on this path whatever the
                            // debug setting.
                            SimpleError simpleError = new SimpleError(errorCode, fa);

                            quizListener.onError(simpleError);
                        } catch (JsonParseException jsonParseException) {
                            // A non-JSON error body, such as an HTML error page, falls back to the
                            // status-based message, so the listener always receives some error.
                            quizListener.onError(onlineDAO.errorMessages.getHttpErrorMessage(code));
                        }
                    }
                }
                break;
            }
            // Register: a success body is parsed as a Bs5Response, and an error body in debug mode
            // shows both texts.
            case 4: {
                if (response.isSuccessful()) {
                    RegisterListener registerListener = (RegisterListener) listener;
                    OnlineDAO onlineDAO = (OnlineDAO) this.source;

                    String string = "";
                    try {
                        // A failed read, or a null body, reports only the read error and nothing
                        // is parsed.
                        string = ((ResponseBody) response.body()).string();
                    } catch (Exception exception) {
                        ErrorMessages errorMessages = onlineDAO.errorMessages;
                        registerListener.onError(errorMessages.getReadFailedMessage());
                        return;
                    }

                    try {
                        // If the server returns JSON the parser accepts, onSuccess gets the
                        // Bs5Response as is; no success flag inside it is inspected here.
                        registerListener.onSuccess(Bs5Response.fromJson(string));
                    } catch (JsonParseException jsonParseException) {
                        // The inner try only wraps looking up and sending the parse-error message,
                        // so either way the listener gets that same message once.
                        try {
                            ErrorMessages errorMessages = onlineDAO.errorMessages;
                            registerListener.onError(errorMessages.getParseErrorMessage());
                        } catch (JsonParseException jsonParseException2) {
                            ErrorMessages errorMessages = onlineDAO.errorMessages;
                            registerListener.onError(errorMessages.getParseErrorMessage());
                        }
                    }
                } else {
                    RegisterListener registerListener = (RegisterListener) listener;
                    OnlineDAO onlineDAO = (OnlineDAO) this.source;

                    int code = response.code();

                    // Check if the error is a server error
                    if (code >= 500 && code < 599) {
                        ErrorMessages errorMessages = onlineDAO.errorMessages;
                        registerListener.onError(errorMessages.getServerErrorMessage());
                    } else {
                        String string;
                        try {
                            string = response.errorBody().string();
                        } catch (Exception e3) {
                            ErrorMessages errorMessages = onlineDAO.errorMessages;
                            registerListener.onError(errorMessages.getHttpErrorMessage(code));
                            return;
                        }

                        try {
                            Bs5Response parsedError = Bs5Response.fromJson(string);
                            AppConfig appConfig = onlineDAO.appConfig;
                            // Register is the only kind whose HTTP error text depends on debug
                            // mode. With the flag "1", getFa and getEn are joined by a newline;
                            // otherwise only getFa is shown, as in the other kinds.
                            String errorMessage = appConfig != null &&
                                    appConfig.getAppDebugMode().equals("1") ?
                                    parsedError.getFa() + "\n" + parsedError.getEn() :
                                    parsedError.getFa();

                            Integer errorCode = parsedError.getCode();

                            // The server code from the body and the chosen text become the
                            // SimpleError; with a 409 status and a body code of 7, the listener
                            // gets code 7, not 409.
                            SimpleError simpleError = new SimpleError(errorCode, errorMessage);

                            registerListener.onError(simpleError);
                        } catch (JsonParseException jsonParseException) {
                            ErrorMessages errorMessages = onlineDAO.errorMessages;
                            registerListener.onError(errorMessages.getHttpErrorMessage(code));
                        }
                    }
                }
                break;
            }
            // Log out: the same flow as the default kind, with a Bs5Response on success and getFa
            // text on error.
            case 5: {
                if (response.isSuccessful()) {
                    LogOutListener listener = (LogOutListener) this.listener;
                    OnlineDAO dao = (OnlineDAO) this.source;

                    String responseBody = "";
                    try {
                        responseBody = ((ResponseBody) response.body()).string();
                    } catch (Exception e) {
                        listener.onError(dao.errorMessages.getReadFailedMessage());
                        return;
                    }

                    try {
                        // A parse error reports the parse-error message; the logout itself is
                        // treated as succeeded only when onSuccess is reached.
                        listener.onSuccess(Bs5Response.fromJson(responseBody));
                    } catch (JsonParseException e) {
                        listener.onError(dao.errorMessages.getParseErrorMessage());
                    }
                } else {
                    LogOutListener listener = (LogOutListener) this.listener;
                    OnlineDAO dao = (OnlineDAO) this.source;

                    int code = response.code();

                    // Check if the error is a server error
                    if (code >= 500 && code < 599) {
                        listener.onError(dao.errorMessages.getServerErrorMessage());
                    } else {
                        String string;
                        try {
                            string = response.errorBody().string();
                        } catch (Exception e3) {
                            listener.onError(dao.errorMessages.getHttpErrorMessage(code));
                            return;
                        }

                        try {
                            Bs5Response errorResponse = Bs5Response.fromJson(string);
                            Integer errorCode = errorResponse.getCode();

                            String fa = errorResponse.getFa();
                            SimpleError simpleError = new SimpleError(errorCode, fa);

                            listener.onError(simpleError);
                        } catch (JsonParseException jsonParseException) {
                            listener.onError(dao.errorMessages.getHttpErrorMessage(code));
                        }
                    }
                }
                break;
            }
            // Gateway: the only kind that checks for null bodies explicitly instead of relying on
            // the broad catch.
            case 6: {
                if (response.isSuccessful()) {
                    GatewayListener listener = (GatewayListener) this.listener;
                    OnlineDAO dao = (OnlineDAO) this.source;

                    ResponseBody responseBody = (ResponseBody) response.body();
                    // A successful response with no body, such as a 204, reports a read failure
                    // instead of calling onSuccess.
                    if (responseBody == null) {
                        listener.onError(dao.errorMessages.getReadFailedMessage());
                    } else {
                        String string;
                        try {
                            // Only IOException is caught here, because the null case was already
                            // handled above.
                            string = responseBody.string();
                        } catch (IOException e22) {
                            ErrorMessages errorMessages = dao.errorMessages;
                            listener.onError(errorMessages.getReadFailedMessage());
                            return;
                        }

                        try {
                            listener.onSuccess(Bs5Response.fromJson(string));
                        } catch (JsonParseException jsonParseException) {
                            listener.onError(dao.errorMessages.getParseErrorMessage());
                        }
                    }
                } else {
                    GatewayListener listener = (GatewayListener) this.listener;
                    OnlineDAO dao = (OnlineDAO) this.source;

                    int code = response.code();

                    // Check if the error is a server error
                    if (code >= 500 && code < 599) {
                        listener.onError(dao.errorMessages.getServerErrorMessage());
                    } else {
                        String string;
                        try {
                            // A missing error body is turned into an IOException so it goes
                            // through the same catch as a failed read and ends with the
                            // status-code message.
                            ResponseBody errorBody = response.errorBody();
                            if (errorBody != null) {
                                string = errorBody.string();
                            } else {
                                throw new IOException("Response error body is empty");
                            }
                        } catch (Exception e3) {
                            listener.onError(dao.errorMessages.getHttpErrorMessage(code));
                            return;
                        }

                        try {
                            Bs5Response errorResponse = Bs5Response.fromJson(string);
                            Integer errorCode = errorResponse.getCode();

                            String fa = errorResponse.getFa();
                            SimpleError simpleError = new SimpleError(errorCode, fa);

                            listener.onError(simpleError);
                        } catch (JsonParseException jsonParseException) {
                            listener.onError(dao.errorMessages.getHttpErrorMessage(code));
                        }
                    }
                }
                break;
            }
            // Comments: the success body is a JSON array parsed into a list of Comment objects.
            case 7: {
                if (response.isSuccessful()) {
                    CommentsListener listener = (CommentsListener) this.listener;
                    OnlineDAO dao = (OnlineDAO) this.source;

                    String responseBody = "";
                    try {
                        responseBody = ((ResponseBody) response.body()).string();
                    } catch (Exception e) {
                        listener.onError(dao.errorMessages.getReadFailedMessage());
                        return;
                    }

                    try {
                        // An empty array presumably yields an empty list handed to onSuccess;
                        // whether fromJsonArray accepts it is decided by that parser, not here.
                        listener.onSuccess(Comment.fromJsonArray(responseBody));
                    } catch (JsonParseException e) {
                        listener.onError(dao.errorMessages.getParseErrorMessage());
                    }
                } else {
                    CommentsListener listener = (CommentsListener) this.listener;
                    OnlineDAO dao = (OnlineDAO) this.source;

                    int code = response.code();

                    // Check if the error is a server error
                    if (code >= 500 && code < 599) {
                        listener.onError(dao.errorMessages.getServerErrorMessage());
                    } else {
                        String string;
                        try {
                            string = response.errorBody().string();
                        } catch (Exception e3) {
                            listener.onError(dao.errorMessages.getHttpErrorMessage(code));
                            return;
                        }

                        try {
                            Bs5Response errorResponse = Bs5Response.fromJson(string);
                            Integer errorCode = errorResponse.getCode();

                            String fa = errorResponse.getFa();
                            SimpleError simpleError = new SimpleError(errorCode, fa);

                            listener.onError(simpleError);
                        } catch (JsonParseException jsonParseException) {
                            listener.onError(dao.errorMessages.getHttpErrorMessage(code));
                        }
                    }
                }
                break;
            }
            // Ticket: the success body is a JSON array of TicketReply items.
            case 8: {
                if (response.isSuccessful()) {
                    TicketListener ticketListener = (TicketListener) this.listener;
                    OnlineDAO onlineDAO = (OnlineDAO) this.source;

                    String string = "";
                    try {
                        string = ((ResponseBody) response.body()).string();
                    } catch (Exception exception) {
                        ErrorMessages errorMessages = onlineDAO.errorMessages;
                        ticketListener.onError(errorMessages.getReadFailedMessage());
                        return;
                    }

                    try {
                        // Any JsonParseException from the array parser, such as a body that is an
                        // object instead of an array, becomes the parse-error message.
                        ticketListener.onSuccess(TicketReply.fromJsonArray(string));
                    } catch (JsonParseException jsonParseException) {
                        ErrorMessages errorMessages = onlineDAO.errorMessages;
                        ticketListener.onError(errorMessages.getParseErrorMessage());
                    }
                } else {
                    TicketListener ticketListener = (TicketListener) this.listener;
                    OnlineDAO onlineDAO = (OnlineDAO) this.source;

                    int code = response.code();

                    // Check if the error is a server error
                    if (code >= 500 && code < 599) {
                        ErrorMessages errorMessages = onlineDAO.errorMessages;
                        ticketListener.onError(errorMessages.getServerErrorMessage());
                    } else {
                        String string;
                        try {
                            string = response.errorBody().string();
                        } catch (Exception e3) {
                            ErrorMessages errorMessages = onlineDAO.errorMessages;
                            ticketListener.onError(errorMessages.getHttpErrorMessage(code));
                            return;
                        }

                        try {
                            Bs5Response parsedError = Bs5Response.fromJson(string);
                            Integer errorCode = parsedError.getCode();

                            String fa = parsedError.getFa();
                            SimpleError simpleError = new SimpleError(errorCode, fa);

                            ticketListener.onError(simpleError);
                        } catch (JsonParseException jsonParseException) {
                            ErrorMessages errorMessages = onlineDAO.errorMessages;
                            ticketListener.onError(errorMessages.getHttpErrorMessage(code));
                        }
                    }
                }
                break;
            }
            // Sessions: the success body is a JSON array of Session items.
            case 9: {
                if (response.isSuccessful()) {
                    SessionsListener sessionsListener = (SessionsListener) this.listener;
                    OnlineDAO onlineDAO = (OnlineDAO) this.source;

                    String string = "";
                    try {
                        string = ((ResponseBody) response.body()).string();
                    } catch (Exception exception) {
                        ErrorMessages errorMessages = onlineDAO.errorMessages;
                        sessionsListener.onError(errorMessages.getReadFailedMessage());
                        return;
                    }

                    try {
                        // The parsed list goes straight to the listener; no filtering or sorting
                        // happens here.
                        sessionsListener.onSuccess(Session.fromJsonArray(string));
                    } catch (JsonParseException jsonParseException) {
                        ErrorMessages errorMessages = onlineDAO.errorMessages;
                        sessionsListener.onError(errorMessages.getParseErrorMessage());
                    }
                } else {
                    SessionsListener sessionsListener = (SessionsListener) this.listener;
                    OnlineDAO onlineDAO = (OnlineDAO) this.source;

                    int code = response.code();

                    // Check if the error is a server error
                    if (code >= 500 && code < 599) {
                        ErrorMessages errorMessages = onlineDAO.errorMessages;
                        sessionsListener.onError(errorMessages.getServerErrorMessage());
                    } else {
                        String string;
                        try {
                            string = response.errorBody().string();
                        } catch (Exception e3) {
                            ErrorMessages errorMessages = onlineDAO.errorMessages;
                            sessionsListener.onError(errorMessages.getHttpErrorMessage(code));
                            return;
                        }

                        try {
                            Bs5Response parsedError = Bs5Response.fromJson(string);
                            Integer errorCode = parsedError.getCode();

                            String fa = parsedError.getFa();
                            SimpleError simpleError = new SimpleError(errorCode, fa);

                            sessionsListener.onError(simpleError);
                        } catch (JsonParseException jsonParseException) {
                            ErrorMessages errorMessages = onlineDAO.errorMessages;
                            sessionsListener.onError(errorMessages.getHttpErrorMessage(code));
                        }
                    }
                }
                break;
            }
            // Form orders: the success body is a JSON array of FormOrder items.
            case 10: {
                if (response.isSuccessful()) {
                    FormOrdersListListener listener = (FormOrdersListListener) this.listener;
                    OnlineDAO dao = (OnlineDAO) this.source;

                    String responseBody = "";
                    try {
                        responseBody = ((ResponseBody) response.body()).string();
                    } catch (Exception e) {
                        listener.onError(dao.errorMessages.getReadFailedMessage());
                        return;
                    }

                    try {
                        // Parsing and delivery share one try, so a JsonParseException thrown by
                        // the listener's own onSuccess is also reported as a parse error.
                        listener.onSuccess(FormOrder.fromJsonArray(responseBody));
                    } catch (JsonParseException e) {
                        listener.onError(dao.errorMessages.getParseErrorMessage());
                    }
                } else {
                    FormOrdersListListener listener = (FormOrdersListListener) this.listener;
                    OnlineDAO dao = (OnlineDAO) this.source;

                    int code = response.code();

                    // Check if the error is a server error
                    if (code >= 500 && code < 599) {
                        listener.onError(dao.errorMessages.getServerErrorMessage());
                    } else {
                        String string;
                        try {
                            string = response.errorBody().string();
                        } catch (Exception e3) {
                            listener.onError(dao.errorMessages.getHttpErrorMessage(code));
                            return;
                        }

                        try {
                            Bs5Response errorResponse = Bs5Response.fromJson(string);
                            Integer errorCode = errorResponse.getCode();

                            String fa = errorResponse.getFa();
                            SimpleError simpleError = new SimpleError(errorCode, fa);

                            listener.onError(simpleError);
                        } catch (JsonParseException jsonParseException) {
                            listener.onError(dao.errorMessages.getHttpErrorMessage(code));
                        }
                    }
                }
                break;
            }
            // Cart: the success body is a JSON array of CartItem items.
            case 11: {
                if (response.isSuccessful()) {
                    CartListener cartListener = (CartListener) this.listener;
                    OnlineDAO onlineDAO = (OnlineDAO) this.source;

                    String string = "";
                    try {
                        string = ((ResponseBody) response.body()).string();
                    } catch (Exception exception) {
                        ErrorMessages errorMessages = onlineDAO.errorMessages;
                        cartListener.onError(errorMessages.getReadFailedMessage());
                        return;
                    }

                    try {
                        // Same single try around parse and delivery as the other list kinds.
                        cartListener.onSuccess(CartItem.fromJsonArray(string));
                    } catch (JsonParseException jsonParseException) {
                        ErrorMessages errorMessages = onlineDAO.errorMessages;
                        cartListener.onError(errorMessages.getParseErrorMessage());
                    }
                } else {
                    CartListener cartListener = (CartListener) this.listener;
                    OnlineDAO onlineDAO = (OnlineDAO) this.source;

                    int code = response.code();

                    // Check if the error is a server error
                    if (code >= 500 && code < 599) {
                        ErrorMessages errorMessages = onlineDAO.errorMessages;
                        cartListener.onError(errorMessages.getServerErrorMessage());
                    } else {
                        String string;
                        try {
                            string = response.errorBody().string();
                        } catch (Exception e3) {
                            ErrorMessages errorMessages = onlineDAO.errorMessages;
                            cartListener.onError(errorMessages.getHttpErrorMessage(code));
                            return;
                        }

                        try {
                            Bs5Response parsedError = Bs5Response.fromJson(string);
                            Integer errorCode = parsedError.getCode();

                            String fa = parsedError.getFa();
                            SimpleError simpleError = new SimpleError(errorCode, fa);

                            cartListener.onError(simpleError);
                        } catch (JsonParseException jsonParseException) {
                            ErrorMessages errorMessages = onlineDAO.errorMessages;
                            cartListener.onError(errorMessages.getHttpErrorMessage(code));
                        }
                    }
                }
                break;
            }
            // Order: the success body is one Order object, not an array.
            case 12: {
                if (response.isSuccessful()) {
                    OrderListener listener = (OrderListener) this.listener;
                    OnlineDAO dao = (OnlineDAO) this.source;

                    String responseBody = "";
                    try {
                        responseBody = ((ResponseBody) response.body()).string();
                    } catch (Exception e) {
                        listener.onError(dao.errorMessages.getReadFailedMessage());
                        return;
                    }

                    try {
                        // A body holding an array instead of an object makes Order.fromJson fail,
                        // and the listener gets the parse-error message.
                        listener.onSuccess(Order.fromJson(responseBody));
                    } catch (JsonParseException e) {
                        listener.onError(dao.errorMessages.getParseErrorMessage());
                    }
                } else {
                    OrderListener listener = (OrderListener) this.listener;
                    OnlineDAO dao = (OnlineDAO) this.source;

                    int code = response.code();

                    // Check if the error is a server error
                    if (code >= 500 && code < 599) {
                        listener.onError(dao.errorMessages.getServerErrorMessage());
                    } else {
                        String string;
                        try {
                            string = response.errorBody().string();
                        } catch (Exception e3) {
                            listener.onError(dao.errorMessages.getHttpErrorMessage(code));
                            return;
                        }

                        try {
                            Bs5Response errorResponse = Bs5Response.fromJson(string);
                            Integer errorCode = errorResponse.getCode();

                            String fa = errorResponse.getFa();
                            SimpleError simpleError = new SimpleError(errorCode, fa);

                            listener.onError(simpleError);
                        } catch (JsonParseException jsonParseException) {
                            listener.onError(dao.errorMessages.getHttpErrorMessage(code));
                        }
                    }
                }
                break;
            }
            // Any kind without its own case, including the factory kinds if they are ever used as
            // callbacks, parses the success body as a Bs5Response for a ResultListener.
            default: {
                if (response.isSuccessful()) {
                    ResultListener resultListener = (ResultListener) listener;
                    OnlineDAO onlineDAO = (OnlineDAO) this.source;

                    String string = "";
                    try {
                        string = ((ResponseBody) response.body()).string();
                    } catch (Exception exception) {
                        resultListener.onError(onlineDAO.errorMessages.getReadFailedMessage());
                        return;
                    }

                    try {
                        // The raw Bs5Response reaches the listener, which must inspect its
                        // contents itself to tell an application-level failure from success.
                        resultListener.onSuccess(Bs5Response.fromJson(string));
                    } catch (JsonParseException jsonParseException) {
                        resultListener.onError(onlineDAO.errorMessages.getParseErrorMessage());
                    }
                } else {
                    ResultListener resultListener = (ResultListener) listener;
                    OnlineDAO onlineDAO = (OnlineDAO) this.source;

                    // The status code is read once and reused for the range check and for every
                    // fallback message below.
                    int code = response.code();

                    // Check if the error is a server error
                    if (code >= 500 && code < 599) {
                        resultListener.onError(onlineDAO.errorMessages.getServerErrorMessage());
                    } else {
                        String string;
                        try {
                            string = response.errorBody().string();
                        } catch (Exception e3) {
                            resultListener.onError(onlineDAO.errorMessages.getHttpErrorMessage(code));
                            return;
                        }

                        try {
                            // Same extraction as the other non-register kinds: the body's code and
                            // getFa text become the SimpleError.
                            Bs5Response parsedError = Bs5Response.fromJson(string);
                            Integer errorCode = parsedError.getCode();

                            String fa = parsedError.getFa();
                            SimpleError simpleError = new SimpleError(errorCode, fa);

                            resultListener.onError(simpleError);
                        } catch (JsonParseException jsonParseException) {
                            // Reached when the error body is not valid Bs5Response JSON; the
                            // listener gets the generic text for the status, for example for 401.
                            resultListener.onError(onlineDAO.errorMessages.getHttpErrorMessage(code));
                        }
                    }
                }
                break;
            }
        }
    }
}
