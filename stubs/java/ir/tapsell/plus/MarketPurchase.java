// Stand-in for the market's billing client library: one market purchase. Written from this
// project's callers, not from that library's code.
package ir.tapsell.plus;

/**
 * A purchase of one SKU and the token that identifies it to the market.
 */
public class MarketPurchase {

    private final String sku;
    private final String token;

    public MarketPurchase(String sku, String token) {
        this.sku = sku;
        this.token = token;
    }

    public String getSku() {
        return sku;
    }

    public String getToken() {
        return token;
    }
}
