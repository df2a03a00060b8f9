// Stand-in for an SDK's logging piece: the logger interface. Written from this project's callers
// (RequestHandler implements it), not from that SDK's code.
package ir.tapsell.plus;

import java.util.Date;

/**
 * A logger of error events; RequestHandler queues one event per call.
 */
public interface Logger {
    void logError(String message);

    void logErrorWithCause(String message, Throwable cause);

    void logErrorMessage(String message);

    void logErrorWithDate(String message, Date date);

    void logErrorDetail(String detail);

    void logErrorTrace(String trace);

    void logErrorArgs(String entry);
}
