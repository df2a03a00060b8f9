// Stand-in for an SDK's dependency-injection piece: a provider of one instance. Written from this
// project's callers, not from that SDK's code.
package ir.tapsell.plus;

/**
 * Provides one instance on request.
 */
public interface InstanceProvider {
    Object get();
}
