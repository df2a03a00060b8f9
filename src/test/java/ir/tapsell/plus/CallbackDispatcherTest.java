/*
 * Checks CallbackDispatcher, a Retrofit Callback whose kind number decides which listener it calls
 * and how it parses the body. Each kind is built through kind() and handed a logging proxy of its
 * listener interface by ServerExchange. It is then fed either a real MockWebServer exchange or a
 * hand-made Response, and the logged calls are compared as text. A separate test checks that
 * startGarbageCollector starts a single low-priority thread.
 */
package ir.tapsell.plus;

import static org.junit.Assert.assertEquals;

import ir.almelix.mpapp.activities.ActiveSessionsActivity$SessionHandler$ResponseCallback;
import ir.almelix.mpapp.activities.FormOrderActivity$FormOrderCallback;
import ir.almelix.mpapp.activities.GatewayActivity$GatewayCallback;
import ir.almelix.mpapp.activities.OrdersListActivity$OrdersCallback;
import ir.almelix.mpapp.activities.PurchaseHistoryActivity$PurchasesCallback;
import ir.almelix.mpapp.activities.ReferralActivity$ReferralCallback;
import ir.almelix.mpapp.activities.SearchActivity$SearchCallback;
import ir.almelix.mpapp.activities.TicketShowActivity$TicketCallback;
import ir.almelix.mpapp.activities.TicketsActivity$TicketsCallback;
import ir.almelix.mpapp.fragments.CatAndPostListFragment$ContentCallback;
import ir.almelix.mpapp.fragments.account.RegisterFragment$RegisterCallback;

import java.net.SocketTimeoutException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.stream.Collectors;

import okhttp3.mockwebserver.MockResponse;

import org.junit.Test;

/** CallbackDispatcher: its Retrofit kinds 2-11 and default, and startGarbageCollector. */
public class CallbackDispatcherTest extends ServerExchange {
    /**
     * Binds the kind, so each test gets a Maker that builds the dispatcher for the given dao and
     * proxy listener.
     */
    static Maker kind(int kind) {
        return (d, l) -> new CallbackDispatcher(d, l, kind);
    }

    /**
     * Serves the body with status 200 and asserts the single logged call; the kind goes into the
     * assertion message to show which kind failed.
     */
    void delivers(int kind, Class<?> listener, String body, String shown) {
        assertEquals("kind " + kind, shown, exchange(body(200, body), listener, kind(kind)));
    }

    @Test
    public void eachKindDeliversItsPayload() {
        // Kind 2 parses one object into a category, its cats list and its posts list and passes
        // all three, shown as list sizes and element classes.
        delivers(2, CatAndPostListFragment$ContentCallback.class, "{\"category\":{},\"cats\":[{},{}],\"posts\":[{}]}",
                "onSuccess(CategoriesItem, [2 CategoriesItem], [1 Post])");
        // Kind 3 passes the raw body text along unparsed.
        delivers(3, RegisterFragment$RegisterCallback.class, "raw body", "onSuccess(\"raw body\")");
        delivers(4, ActiveSessionsActivity$SessionHandler$ResponseCallback.class, BS5, BS5_SHOWN);
        delivers(5, PurchaseHistoryActivity$PurchasesCallback.class, TWO, "onSuccess([2 Purchase])");
        delivers(6, GatewayActivity$GatewayCallback.class, BS5, BS5_SHOWN);
        delivers(7, TicketsActivity$TicketsCallback.class, TWO, "onSuccess([2 Ticket])");
        delivers(8, TicketShowActivity$TicketCallback.class, "{}", "onSuccess(Ticket)");
        delivers(9, SearchActivity$SearchCallback.class, "{\"posts\":[{}],\"cats\":[{},{}]}",
                "onSuccess([1 Post], [2 CategoriesItem])");
        delivers(10, FormOrderActivity$FormOrderCallback.class, "{}", "onSuccess(FormOrder)");
        delivers(11, OrdersListActivity$OrdersCallback.class, TWO, "onSuccess([2 Order])");
        delivers(12, ReferralActivity$ReferralCallback.class, "{}", "onSuccess(ReferralData)");
    }

    @Test
    public void everyKindReportsANullBodyOnceAsReadFailure() {
        // The list is indexed by kind - 2, so kind 2 is element 0 and kind 12 is element 10.
        List<Class<?>> listeners = List.of(CatAndPostListFragment$ContentCallback.class,
                RegisterFragment$RegisterCallback.class, ActiveSessionsActivity$SessionHandler$ResponseCallback.class,
                PurchaseHistoryActivity$PurchasesCallback.class, GatewayActivity$GatewayCallback.class,
                TicketsActivity$TicketsCallback.class, TicketShowActivity$TicketCallback.class,
                SearchActivity$SearchCallback.class, FormOrderActivity$FormOrderCallback.class,
                OrdersListActivity$OrdersCallback.class, ReferralActivity$ReferralCallback.class);
        for (int kind = 2; kind <= 12; kind++) {
            // A 204 gives Retrofit a null body. Every kind except 8 reports it once as error(null,
            // READ_FAILED), while kind 8 calls onError with no arguments.
            assertEquals("kind " + kind, kind == 8 ? "onError()" : error(null, READ_FAILED),
                    exchange(new MockResponse().setResponseCode(204), listeners.get(kind - 2), kind(kind)));
        }
    }

    @Test
    public void kind6ReportsANullBodyAsReadFailureAndAMissingErrorBodyAsHttpError() {
        assertEquals(error(null, READ_FAILED),
                exchange(new MockResponse().setResponseCode(204), GatewayActivity$GatewayCallback.class, kind(6)));
        // errorWithoutBody yields an error Response whose error body is null; kind 6 reports it
        // with the HTTP status as the code and a message built from that status.
        assertEquals(error(404, "خطای HTTP 404"), direct(dao, GatewayActivity$GatewayCallback.class, kind(6),
                callback -> callback.onResponse(null, errorWithoutBody(404))));
    }

    @Test
    public void kind6NamesAMessagelessFailureInDebugMode() {
        // With appDebugMode "1", the failure text appends the exception's simple class name after
        // a blank line, since this SocketTimeoutException carries no message.
        assertEquals(error(null, DOWN + "\n\nSocketTimeoutException"), direct(debugDao,
                GatewayActivity$GatewayCallback.class, kind(6), c -> c.onFailure(null, new SocketTimeoutException())));
    }

    @Test
    public void kind8TellsItsScreenOnlyThatItFailed() {
        // A dropped connection, a 500, a 404 with an error body and a 200 array, where kind 8
        // otherwise parses one object, all reach the screen as a bare onError().
        for (MockResponse response : List.of(disconnect(), body(500, ""), body(404, "{\"code\":40,\"fa\":\"x\"}"),
                body(200, "[]"))) {
            assertEquals("onError()", exchange(debugDao, response, TicketShowActivity$TicketCallback.class, kind(8)));
        }
    }

    @Test
    public void garbageCollectorStartsOneThreadHoweverOftenItIsCalled() throws Exception {
        List<String> runs = new CopyOnWriteArrayList<>();
        CountDownLatch release = new CountDownLatch(1);
        // The task records its thread's name and priority, then blocks on release so the thread is
        // still alive when the thread list is taken below.
        CallbackDispatcher dispatcher = new CallbackDispatcher(() -> {
            runs.add(Thread.currentThread().getName() + " priority " + Thread.currentThread().getPriority());
            try {
                release.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        // Three calls must still yield only one thread.
        for (int i = 0; i < 3; i++) {
            dispatcher.startGarbageCollector();
        }
        // Threads are found by name among the live ones, so only threads named GarbageCollector
        // that are still running are counted.
        List<Thread> started = Thread.getAllStackTraces().keySet().stream()
                .filter(thread -> thread.getName().equals("GarbageCollector")).collect(Collectors.toList());
        release.countDown();
        for (Thread thread : started) {
            // The join comes after release so the thread ends before the test does; 5000 ms bounds
            // each wait.
            thread.join(5000);
        }
        assertEquals(1, started.size());
        // One run only, on the thread named GarbageCollector at priority 1, which is
        // Thread.MIN_PRIORITY.
        assertEquals(List.of("GarbageCollector priority 1"), runs);
    }
}
