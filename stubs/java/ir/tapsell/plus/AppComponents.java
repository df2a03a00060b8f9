// Stand-in for an SDK's dependency-injection piece: its component providers. Written from this
// project's callers, not from that SDK's code.
package ir.tapsell.plus;

/**
 * Holds the provider of the ConfigStore.
 */
public class AppComponents {

    /**
     * The single provider of ConfigStore instances.
     */
    public static final class InstanceHolder implements InstanceProvider {
        public static final InstanceHolder INSTANCE = new InstanceHolder();

        @Override
        public Object get() {
            return new ConfigStore();
        }
    }
}
