// Stand-in for an SDK's logging piece: the level of a log event. Written from this project's
// callers, not from that SDK's code.
package ir.tapsell.plus;

/**
 * The level of a log event; RequestHandler logs errors only.
 */
public enum LogLevel {
    ERROR
}
