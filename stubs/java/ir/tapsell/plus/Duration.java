// Stand-in for an SDK's dependency-injection piece: a timeout given to a RequestExecutor. Written
// from this project's callers, not from that SDK's code.
package ir.tapsell.plus;

/**
 * A timeout of a RequestExecutor.
 */
public class Duration {
    public Duration(int value) {
    }
}
