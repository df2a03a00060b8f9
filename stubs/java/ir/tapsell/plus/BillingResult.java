// Stand-in for the market's billing client library: the result of a billing operation. Written
// from this project's callers, not from that library's code.
package ir.tapsell.plus;

/**
 * Response code and message of one billing operation; 0 means OK.
 */
public class BillingResult {

    public static final int OK = 0;
    public static final int USER_CANCELED = 1;
    public static final int BILLING_UNAVAILABLE = 3;

    public final int code;
    public final String message;

    public BillingResult(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
