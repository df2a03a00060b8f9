package ir.almelix.mpapp.models;

/**
 * Which gateways (comma-separated ids) a purchase type offers in a market build.
 */
public class GatewaysMapItem {

    private String purchaseType = "";
    private String market = "";
    private String gateways = "";

    public String getPurchaseType() { return purchaseType; }

    public String getMarket() { return market; }

    public String getGateways() { return gateways; }
}
