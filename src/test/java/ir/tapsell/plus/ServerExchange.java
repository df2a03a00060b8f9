/*
 * Runs a callback under test through a real Retrofit exchange or a hand-fed result, and returns
 * what its listener received as text. startServer binds a MockWebServer to the port of
 * api_base_url and builds two OnlineDAO instances that differ only in debug mode. exchange
 * enqueues one response, sends one major request and waits until the proxy listener logs
 * something, while direct skips the network and runs on the calling thread. show turns each
 * listener argument into a short form, so tests compare plain strings.
 */
package ir.tapsell.plus;

import static ir.almelix.mpapp.backend.AppStart.await;

import com.google.gson.Gson;

import ir.almelix.mpapp.R;
import ir.almelix.mpapp.dataproviders.OnlineDAO;
import ir.almelix.mpapp.models.AppConfig;
import ir.almelix.mpapp.models.AppText;
import ir.almelix.mpapp.models.Bs5Response;
import ir.almelix.mpapp.models.SimpleError;
import ir.almelix.mpapp.models.apimodels.MajorRequestJson;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.List;
import java.util.StringJoiner;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiFunction;
import java.util.function.Consumer;

import okhttp3.HttpUrl;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.ResponseBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.SocketPolicy;
import okio.Buffer;
import okio.ForwardingSource;
import okio.Okio;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Callback;
import retrofit2.Response;

/**
 * Real exchanges with a MockWebServer on the port of the app's api_base_url, through OnlineDAO's
 * Retrofit service. The listener handed to a callback logs each call as text, e.g.
 * "onSuccess([2 Post])" or "onError(error(404,...))".
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerExchange {
    /**
     * DOWN is given to the dao as its errorServerOrInternetDown text, so failure messages can be
     * matched against it.
     */
    static final String DOWN = "server or internet down";
    /**
     * READ_FAILED is not part of the AppText built in dao; it is the text the callbacks themselves
     * report when a body cannot be read.
     */
    static final String READ_FAILED = "پاسخ سرور خوانده نشد";
    static final String PARSE_ERROR = "پاسخ سرور قابل پردازش نیست";
    /**
     * BS5 has code, fa, en and data fields; BS5_SHOWN is how show renders it, with en left out.
     */
    static final String BS5 = "{\"code\":7,\"fa\":\"ok\",\"en\":\"OK\",\"data\":\"d\"}";
    static final String BS5_SHOWN = "onSuccess(Bs5(7,ok,d))";
    static final String TWO = "[{},{}]";

    /** Makes the callback under test for a dao and a listener. */
    interface Maker extends BiFunction<OnlineDAO, Object, Callback> {
    }

    /**
     * JUnit makes a new test instance for each test, so each test gets its own server.
     */
    final MockWebServer server = new MockWebServer();
    OnlineDAO dao;
    OnlineDAO debugDao;

    @Before
    public void startServer() throws Exception {
        // The port must match api_base_url because OnlineDAO's Retrofit service sends its requests
        // there.
        server.start(HttpUrl.get(RuntimeEnvironment.getApplication().getString(R.string.api_base_url)).port());
        // "0" and "1" are the appDebugMode values of dao and debugDao.
        dao = dao("0");
        debugDao = dao("1");
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    static OnlineDAO dao(String debugMode) {
        Gson gson = new Gson();
        // Only the fields the tests rely on are set from JSON, and the InitCallback ignores both
        // outcomes.
        return new OnlineDAO(gson.fromJson("{\"errorServerOrInternetDown\":\"" + DOWN + "\"}", AppText.class),
                gson.fromJson("{\"appDebugMode\":\"" + debugMode + "\"}", AppConfig.class),
                RuntimeEnvironment.getApplication(), new OnlineDAO.InitCallback() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(String cause) {
                    }
                });
    }

    String exchange(MockResponse response, Class<?> listenerType, Maker maker) {
        return exchange(dao, response, listenerType, maker);
    }

    /** Serves response to one api/major request whose answer goes to the callback made with dao. */
    String exchange(OnlineDAO dao, MockResponse response, Class<?> listenerType, Maker maker) {
        // The response is queued before the request goes out, one response for each request.
        server.enqueue(response);
        List<String> log = new CopyOnWriteArrayList<>();
        // The request's content does not matter, because the server returns the queued response
        // for any path.
        dao.apiService.majorRequest(new MajorRequestJson("t", "C", "a", Collections.emptyMap()))
                .enqueue(maker.apply(dao, listener(listenerType, log)));
        // Returns as soon as anything is logged, joining the entries so far with "; ".
        await(() -> !log.isEmpty());
        return String.join("; ", log);
    }

    /** Hands the callback made with dao a result that no real exchange gives, on this thread. */
    static String direct(OnlineDAO dao, Class<?> listenerType, Maker maker, Consumer<Callback> result) {
        List<String> log = new CopyOnWriteArrayList<>();
        result.accept(maker.apply(dao, listener(listenerType, log)));
        return String.join("; ", log);
    }

    /**
     * The proxy answers Object's methods itself: equals by identity, hashCode by identityHashCode,
     * and toString by the interface's simple name. Every other call is logged and returns null,
     * which suits listener methods that return nothing.
     */
    static Object listener(Class<?> type, List<String> log) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0]
                        : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : type.getSimpleName();
            }
            StringJoiner call = new StringJoiner(", ", method.getName() + "(", ")");
            // A call with no arguments gets null args, which is logged as an empty list, e.g.
            // "onError()".
            for (Object arg : args == null ? new Object[0] : args) {
                call.add(show(arg));
            }
            log.add(call.toString());
            return null;
        });
    }

    static String show(Object value) {
        if (value instanceof List) {
            List<?> list = (List<?>) value;
            // Lists show their size and the class of their first element, e.g. "[2 Post]", or
            // "[0]" when empty.
            return "[" + list.size() + (list.isEmpty() ? "" : " " + list.get(0).getClass().getSimpleName()) + "]";
        }
        if (value instanceof Bs5Response) {
            Bs5Response response = (Bs5Response) value;
            return "Bs5(" + response.getCode() + "," + response.getFa() + "," + response.getData() + ")";
        }
        if (value instanceof SimpleError) {
            SimpleError error = (SimpleError) value;
            return "error(" + error.getCode() + "," + error.getErrorMessage() + ")";
        }
        // Strings are quoted, and any other value is shown by its class name alone.
        return value instanceof String ? "\"" + value + "\"" : value.getClass().getSimpleName();
    }

    static String error(Integer code, String message) {
        return "onError(error(" + code + "," + message + "))";
    }

    static MockResponse body(int status, String body) {
        return new MockResponse().setResponseCode(status).setBody(body);
    }

    static MockResponse disconnect() {
        return new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START);
    }

    /** A 200 response whose body fails to read, as when the connection drops mid-body. */
    static Response<?> unreadableBody() {
        // Length -1 marks an unknown content length, and the forwarding source throws on every
        // read, so any attempt to read the body fails with an IOException.
        return Response.success(ResponseBody.create(null, -1, Okio.buffer(new ForwardingSource(new Buffer()) {
            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                throw new IOException("connection reset");
            }
        })));
    }

    /** An error response without error body, which Retrofit never builds from a real exchange. */
    static Response<?> errorWithoutBody(int code) {
        try {
            // Reflection reaches Response's private constructor to pair an error status with a
            // null body and a null error body.
            Constructor<Response> constructor = Response.class.getDeclaredConstructor(
                    okhttp3.Response.class, Object.class, ResponseBody.class);
            constructor.setAccessible(true);
            return constructor.newInstance(new okhttp3.Response.Builder()
                    .request(new Request.Builder().url("http://localhost/").build())
                    .protocol(Protocol.HTTP_1_1).code(code).message("error").build(), null, null);
        } catch (ReflectiveOperationException e) {
            // Reflection failures become an AssertionError, so the test fails here.
            throw new AssertionError(e);
        }
    }
}
