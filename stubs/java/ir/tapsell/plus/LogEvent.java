// Stand-in for an SDK's logging piece: a queued log event. Written from this project's callers,
// not from that SDK's code.
package ir.tapsell.plus;

/**
 * One event queued by RequestHandler: the sink it was logged to and its arguments (may be null).
 */
public class LogEvent {
    public EventSink sink;
    public Object[] args;
}
