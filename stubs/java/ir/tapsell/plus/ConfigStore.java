// Stand-in for an SDK's dependency-injection piece: the stored configuration a RequestExecutor is
// built with. Written from this project's callers, not from that SDK's code.
package ir.tapsell.plus;

/**
 * The stored configuration of a RequestExecutor; AppComponents.InstanceHolder provides it.
 */
public class ConfigStore {
}
