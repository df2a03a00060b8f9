// Stand-in for an SDK's background piece: the task that CallbackDispatcher.startGarbageCollector
// runs on its thread. Written from this project's callers, not from that SDK's code.
package ir.tapsell.plus;

/**
 * Runs the Runnable that the dispatcher was built with.
 */
public class GarbageCollectorTask implements Runnable {
    public final CallbackDispatcher dispatcher;

    public GarbageCollectorTask(CallbackDispatcher dispatcher, int kind) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void run() {
        ((Runnable) dispatcher.target).run();
    }
}
