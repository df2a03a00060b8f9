// Stand-in for an SDK's dependency-injection piece: the network client that RequestHandler's kind
// 2 builds. Written from this project's callers, not from that SDK's code.
package ir.tapsell.plus;

import android.content.Context;

/**
 * A network client for one Context and configuration.
 */
public class NetworkClient {
    public NetworkClient(Context context, NetworkConfig config) {
    }
}
