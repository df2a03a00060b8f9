package ir.tapsell.plus;

/**
 * Build constants.
 */
public class BuildConstants {

    // The market this build targets.
    public final String targetMarket = "private";
    // The market whose builds may charge the wallet with any amount.
    public final String customChargeMarket = "private";
}
