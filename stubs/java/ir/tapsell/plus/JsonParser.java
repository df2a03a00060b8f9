// Stand-in for an SDK's dependency-injection piece: the JSON parser a RequestExecutor is built
// with (not Gson's). Written from this project's callers, not from that SDK's code.
package ir.tapsell.plus;

/**
 * The JSON parser of a RequestExecutor.
 */
public class JsonParser {
}
