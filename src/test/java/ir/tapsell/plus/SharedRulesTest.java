/*
 * Each test builds one MockResponse, passes it to the inherited exchange helper with LISTENER and
 * HANDLER, and compares what comes back with the error(code, text) it expects; only the first test
 * also runs with debugDao.
 */
package ir.tapsell.plus;

import static org.junit.Assert.assertEquals;

import ir.almelix.mpapp.activities.PostListByTypeListenerA;
import ir.almelix.mpapp.dataproviders.PostListByTypeHandler;

import okhttp3.mockwebserver.MockResponse;

import org.junit.Test;

/** The rules every Retrofit callback shares, run once, on PostListByTypeHandler. */
public class SharedRulesTest extends ServerExchange {
    static final Class<?> LISTENER = PostListByTypeListenerA.class;
    /**
     * The cast ties this maker to LISTENER's type, so another listener class would throw
     * ClassCastException.
     */
    static final Maker HANDLER = (d, l) -> new PostListByTypeHandler(d, (PostListByTypeListenerA) l);

    @Test
    public void failureShowsStockTextAndInDebugModeTheMessageCutTo150Chars() {
        // "Unexpected status line: " (24 chars) plus 200 chars makes 224, so the cut to 150 below
        // really trims.
        String status = "x".repeat(200);
        assertEquals(error(null, DOWN), exchange(new MockResponse().setStatus(status), LISTENER, HANDLER));
        String message = ("Unexpected status line: " + status).substring(0, 150);
        assertEquals(error(null, DOWN + "\n\n" + message),
                exchange(debugDao, new MockResponse().setStatus(status), LISTENER, HANDLER));
    }

    @Test
    public void serverErrorIgnoresTheBody() {
        // The body carries code 9, yet the expected error has no code and the stock text.
        assertEquals(error(null, DOWN), exchange(body(503, "{\"code\":9,\"fa\":\"body\"}"), LISTENER, HANDLER));
    }

    @Test
    public void otherErrorShowsTheBodysCodeAndFa() {
        assertEquals(error(40, "یافت نشد"), exchange(body(404, "{\"code\":40,\"fa\":\"یافت نشد\"}"), LISTENER, HANDLER));
    }

    @Test
    public void unparseableErrorBodyGivesTheHttpError() {
        // "<html>" is not JSON, so the expected error is built from the HTTP status alone.
        assertEquals(error(400, "خطای HTTP 400"), exchange(body(400, "<html>"), LISTENER, HANDLER));
    }

    @Test
    public void successBodyThatIsNotTheModelIsAParseError() {
        assertEquals(error(null, PARSE_ERROR), exchange(body(200, "{\"posts\":[]}"), LISTENER, HANDLER));
    }
}
