// Stand-in for the market's billing client library: the broadcast receiver side that hands the
// market's answers to the registered sessions. Written from this project's callers, not from that
// library's code; only the two statics they use are here (no market answers on these machines).
package ir.myket.billingclient.util;

import ir.tapsell.plus.SessionReceiver;

import java.util.ArrayList;
import java.util.List;

/**
 * Registry of the sessions waiting for market broadcasts. Guard RECEIVERS with LOCK.
 */
public class IABReceiver {

    /** Lock for RECEIVERS. */
    public static final Object LOCK = new Object();

    /** Sessions that receive the market's broadcasts. */
    public static final List<SessionReceiver> RECEIVERS = new ArrayList<>();
}
