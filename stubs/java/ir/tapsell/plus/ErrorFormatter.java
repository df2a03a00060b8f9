// Stand-in for an SDK's dependency-injection piece: the error formatter a RequestExecutor is built
// with. Written from this project's callers, not from that SDK's code.
package ir.tapsell.plus;

/**
 * The error formatter of a RequestExecutor. RequestHandler's kind 2 reads the same argument as an
 * InstanceProvider, so a subclass may implement that too.
 */
public class ErrorFormatter {
}
