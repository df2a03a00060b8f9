// Stand-in for an SDK's logging piece: the logger that queued events are recorded for. Written
// from this project's callers, not from that SDK's code.
package ir.tapsell.plus;

/**
 * The logger a LogEvent belongs to.
 */
public class EventSink {
}
