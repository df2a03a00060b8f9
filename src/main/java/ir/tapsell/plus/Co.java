package ir.tapsell.plus;

/**
 * Build constants.
 */
public class Co {

    // The market this build targets.
    public final String a = "private";
    // The market whose builds may charge the wallet with any amount.
    public final String f = "private";
}
