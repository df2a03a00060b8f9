// Stand-in for an SDK's dependency-injection piece: a factory, which is also a provider. Written
// from this project's callers (RequestHandler implements it), not from that SDK's code.
package ir.tapsell.plus;

/**
 * A provider that builds its instance; RequestHandler's factory kinds read other factories as
 * providers.
 */
public interface Factory extends InstanceProvider {
    @Override
    Object get();
}
