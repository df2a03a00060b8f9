/*
 * Checks RequestHandler in the three roles its constructors set up. As a Retrofit Callback, its
 * kind chooses the listener and the parsing. As an error logger, it queues events. As a provider,
 * its kind decides whether it builds a client or an executor. Callback kinds run through
 * ServerExchange as in CallbackDispatcherTest, while the logger and provider roles are tested by
 * setting fields and calling methods directly.
 */
package ir.tapsell.plus;

import static org.junit.Assert.assertEquals;

import ir.almelix.mpapp.activities.ActiveSessionsActivity;
import ir.almelix.mpapp.activities.ActivityCallbacks;
import ir.almelix.mpapp.activities.CommentsActivity;
import ir.almelix.mpapp.activities.FormOrdersListActivity;
import ir.almelix.mpapp.activities.GatewayActivity;
import ir.almelix.mpapp.activities.LogOutDialogActivity;
import ir.almelix.mpapp.activities.OrderActivity;
import ir.almelix.mpapp.activities.QuizActivity;
import ir.almelix.mpapp.activities.TicketShowActivity;
import ir.almelix.mpapp.fragments.CartListFragment;
import ir.almelix.mpapp.fragments.account.RegisterFragment;

import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.stream.Collectors;

import okhttp3.mockwebserver.MockResponse;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** RequestHandler: its Retrofit kinds 3-12 and default, and its roles as logger and factory. */
public class RequestHandlerTest extends ServerExchange {
    /**
     * Binds the kind, so each test gets a Maker that builds the handler for the given dao and
     * proxy listener.
     */
    static Maker kind(int kind) {
        return (d, l) -> new RequestHandler(d, l, kind);
    }

    void delivers(int kind, Class<?> listener, String body, String shown) {
        assertEquals("kind " + kind, shown, exchange(body(200, body), listener, kind(kind)));
    }

    @Test
    public void eachKindDeliversItsPayload() {
        delivers(3, QuizActivity.QuizListener.class, "{}", "onSuccess(Quiz)");
        delivers(4, RegisterFragment.RegisterListener.class, BS5, BS5_SHOWN);
        delivers(5, LogOutDialogActivity.LogOutListener.class, BS5, BS5_SHOWN);
        delivers(6, GatewayActivity.GatewayListener.class, BS5, BS5_SHOWN);
        delivers(7, CommentsActivity.CommentsListener.class, TWO, "onSuccess([2 Comment])");
        delivers(8, TicketShowActivity.TicketListener.class, TWO, "onSuccess([2 TicketReply])");
        delivers(9, ActiveSessionsActivity.SessionsListener.class, TWO, "onSuccess([2 Session])");
        delivers(10, FormOrdersListActivity.FormOrdersListListener.class, TWO, "onSuccess([2 FormOrder])");
        delivers(11, CartListFragment.CartListener.class, TWO, "onSuccess([2 CartItem])");
        delivers(12, OrderActivity.OrderListener.class, "{}", "onSuccess(Order)");
        // Kind 2 calls the shared ActivityCallbacks.ResultListener with a Bs5Response.
        delivers(2, ActivityCallbacks.ResultListener.class, BS5, BS5_SHOWN);
    }

    @Test
    public void everyKindReportsAFailedReadOrANullBodyOnceAndParsesNothing() {
        // The list is indexed by kind - 2, so ResultListener for kind 2 comes first.
        List<Class<?>> listeners = List.of(ActivityCallbacks.ResultListener.class, QuizActivity.QuizListener.class,
                RegisterFragment.RegisterListener.class, LogOutDialogActivity.LogOutListener.class,
                GatewayActivity.GatewayListener.class, CommentsActivity.CommentsListener.class,
                TicketShowActivity.TicketListener.class, ActiveSessionsActivity.SessionsListener.class,
                FormOrdersListActivity.FormOrdersListListener.class, CartListFragment.CartListener.class,
                OrderActivity.OrderListener.class);
        for (int kind = 2; kind <= 12; kind++) {
            Class<?> listener = listeners.get(kind - 2);
            // Each kind is tried twice, once with a body whose read throws and once with a 204
            // null body, and both must give one READ_FAILED error; here kind 8 reports like every
            // other kind.
            assertEquals("kind " + kind, error(null, READ_FAILED),
                    direct(dao, listener, kind(kind), callback -> callback.onResponse(null, unreadableBody())));
            assertEquals("kind " + kind, error(null, READ_FAILED),
                    exchange(new MockResponse().setResponseCode(204), listener, kind(kind)));
        }
    }

    @Test
    public void kind6ReportsANullBodyAsReadFailureAndAMissingErrorBodyAsHttpError() {
        assertEquals(error(null, READ_FAILED),
                exchange(new MockResponse().setResponseCode(204), GatewayActivity.GatewayListener.class, kind(6)));
        // The 404 status becomes both the error code and the source of the message when there is
        // no error body to read.
        assertEquals(error(404, "خطای HTTP 404"), direct(dao, GatewayActivity.GatewayListener.class, kind(6),
                callback -> callback.onResponse(null, errorWithoutBody(404))));
    }

    @Test
    public void kind6NamesAMessagelessFailureInDebugMode() {
        assertEquals(error(null, DOWN + "\n\nSocketTimeoutException"), direct(debugDao,
                GatewayActivity.GatewayListener.class, kind(6), c -> c.onFailure(null, new SocketTimeoutException())));
    }

    @Test
    public void registerErrorAddsEnglishInDebugModeOnly() {
        String body = "{\"code\":12,\"fa\":\"خطا\",\"en\":\"Error\"}";
        // The 400 body has code, fa and en. Without debug mode only the fa text is shown; in debug
        // mode the en text follows on a new line.
        assertEquals(error(12, "خطا"), exchange(body(400, body), RegisterFragment.RegisterListener.class, kind(4)));
        assertEquals(error(12, "خطا\nError"),
                exchange(debugDao, body(400, body), RegisterFragment.RegisterListener.class, kind(4)));
    }

    @Test
    public void loggerQueuesOneEventPerCallWithItsArgs() {
        // The int constructor makes a logger, and its queue and sink are set directly on its
        // fields so the queued events can be read back.
        RequestHandler logger = new RequestHandler(0);
        LinkedBlockingQueue<LogEvent> queue = new LinkedBlockingQueue<>();
        EventSink sink = new EventSink();
        logger.source = queue;
        logger.listener = sink;
        Date date = new Date(0);
        logger.logError("a");
        logger.logErrorWithCause("b", new Exception("cause"));
        logger.logErrorMessage("c");
        logger.logErrorWithDate("d", date);
        logger.logErrorDetail("e");
        logger.logErrorTrace("f");
        logger.logErrorArgs("g");
        // Each event is shown as its args, prefixed when it went to some other sink, so a wrong
        // sink shows up in the comparison.
        List<String> events = queue.stream().map(event -> (event.sink == sink ? "" : "other sink ")
                + Arrays.toString(event.args)).collect(Collectors.toList());
        // logErrorWithCause puts the cause after the message and logErrorWithDate puts the date
        // before it; the other five queue their message alone, all in call order.
        assertEquals(List.of("[a]", "[b, java.lang.Exception: cause]", "[c]", "[" + date + ", d]", "[e]", "[f]", "[g]"), events);
    }

    /**
     * Serves as both the formatter and the provider argument, returning a NetworkConfig for the
     * kind-2 client.
     */
    static final class ConfigFormatter extends ErrorFormatter implements InstanceProvider {
        @Override
        public Object get() {
            return new NetworkConfig();
        }
    }

    @Test
    public void factoryBuildsANetworkClientForKind2AndARequestExecutorOtherwise() {
        // Kind 2 with a ContextHolder yields a NetworkClient, while kind 3 with a JsonParser
        // supplier yields a RequestExecutor.
        assertEquals(NetworkClient.class, new RequestHandler(
                new ContextHolder(RuntimeEnvironment.getApplication()), new ConfigFormatter(), 2).get().getClass());
        assertEquals(RequestExecutor.class, new RequestHandler(JsonParser::new, new ErrorFormatter(), 3).get().getClass());
    }
}
