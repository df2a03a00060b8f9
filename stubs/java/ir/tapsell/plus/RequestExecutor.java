// Stand-in for an SDK's dependency-injection piece: the request executor that RequestHandler's
// factory kinds other than 2 build. Written from this project's callers, not from that SDK's code.
package ir.tapsell.plus;

/**
 * Runs requests with two timeouts, a stored configuration, a JSON parser and an error formatter.
 */
public class RequestExecutor {
    public RequestExecutor(Duration connectTimeout, Duration readTimeout, ConfigStore configStore,
            JsonParser jsonParser, ErrorFormatter errorFormatter) {
    }
}
