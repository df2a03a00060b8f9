// Stand-in for the market's billing client library: the observer through which its broadcast
// receiver would pass the market's answers to one session. Written from this project's callers,
// not from that library's code.
package ir.tapsell.plus;

/**
 * Links one BillingSession to IABReceiver's observer list.
 */
public class SessionReceiver {

    public final BillingSession session;

    public SessionReceiver(BillingSession session) {
        this.session = session;
    }
}
