// Stand-in for an SDK's dependency-injection piece: the configuration a network client is built
// with. Written from this project's callers, not from that SDK's code.
package ir.tapsell.plus;

/**
 * The configuration of a NetworkClient.
 */
public class NetworkConfig {
}
