/*
 * Runs each of five dataproviders handlers through ServerExchange in two ways. First, against a
 * served 200 response, to check the parsed payload its listener gets. Second, with a Response
 * whose body throws on read, to check that the failure is reported once and nothing is parsed.
 * Each Maker casts the logging proxy to that handler's listener type.
 */
package ir.tapsell.plus;

import static org.junit.Assert.assertEquals;

import ir.almelix.mpapp.activities.PostListByTypeListenerA;
import ir.almelix.mpapp.activities.PostListByTypeListenerB;
import ir.almelix.mpapp.activities.PostListByTypeListenerC;
import ir.almelix.mpapp.activities.QuizResultListener;
import ir.almelix.mpapp.dataproviders.LibraryResponseHandler;
import ir.almelix.mpapp.dataproviders.OnlineDAO;
import ir.almelix.mpapp.dataproviders.PostListByTypeErrorHandler;
import ir.almelix.mpapp.dataproviders.PostListByTypeHandler;
import ir.almelix.mpapp.dataproviders.PostListByTypeRetryHandler;
import ir.almelix.mpapp.dataproviders.QuizResponseHandler;
import ir.almelix.mpapp.libraries.LibraryResultListener;

import org.junit.Test;

/** The five dataproviders handlers. */
public class HandlersTest extends ServerExchange {
    @Test
    public void eachHandlerDeliversItsPayload() {
        // TWO is a JSON array of two empty objects, and the four list handlers parse it into a
        // list of two Post.
        assertEquals("onSuccess([2 Post])", exchange(body(200, TWO), LibraryResultListener.class,
                (d, l) -> new LibraryResponseHandler(d, (LibraryResultListener) l)));
        assertEquals("onSuccess([2 Post])", exchange(body(200, TWO), PostListByTypeListenerA.class,
                (d, l) -> new PostListByTypeHandler(d, (PostListByTypeListenerA) l)));
        assertEquals("onSuccess([2 Post])", exchange(body(200, TWO), PostListByTypeListenerB.class,
                (d, l) -> new PostListByTypeRetryHandler(d, (PostListByTypeListenerB) l)));
        assertEquals("onSuccess([2 Post])", exchange(body(200, TWO), PostListByTypeListenerC.class,
                (d, l) -> new PostListByTypeErrorHandler(d, (PostListByTypeListenerC) l)));
        // QuizResponseHandler instead parses the body into a Bs5Response.
        assertEquals(BS5_SHOWN, exchange(body(200, BS5), QuizResultListener.class,
                (d, l) -> new QuizResponseHandler(d, (QuizResultListener) l)));
    }

    /**
     * The unreadable body goes straight to onResponse on this thread with a null Call, so no
     * server takes part.
     */
    static String afterFailedRead(OnlineDAO dao, Class<?> listener, Maker handler) {
        return direct(dao, listener, handler, callback -> callback.onResponse(null, unreadableBody()));
    }

    @Test
    public void aFailedBodyReadIsReportedOnceAndNothingIsParsed() {
        // A single logged entry shows the failure was reported once; had parsing run as well, a
        // second entry would follow.
        assertEquals(error(null, READ_FAILED), afterFailedRead(dao, LibraryResultListener.class,
                (d, l) -> new LibraryResponseHandler(d, (LibraryResultListener) l)));
        assertEquals(error(null, READ_FAILED), afterFailedRead(dao, PostListByTypeListenerA.class,
                (d, l) -> new PostListByTypeHandler(d, (PostListByTypeListenerA) l)));
        assertEquals(error(null, READ_FAILED), afterFailedRead(dao, PostListByTypeListenerB.class,
                (d, l) -> new PostListByTypeRetryHandler(d, (PostListByTypeListenerB) l)));
        assertEquals(error(null, READ_FAILED), afterFailedRead(dao, PostListByTypeListenerC.class,
                (d, l) -> new PostListByTypeErrorHandler(d, (PostListByTypeListenerC) l)));
        assertEquals(error(null, READ_FAILED), afterFailedRead(dao, QuizResultListener.class,
                (d, l) -> new QuizResponseHandler(d, (QuizResultListener) l)));
    }
}
