/*
 * Stores one payment gateway from the root config's gateways list, filled by Gson. An absent key
 * leaves id at 0 and each string at "", and every getter returns its value unchanged.
 */
package ir.almelix.mpapp.models;

/**
 * A payment gateway; code picks the payment flow (zarinpal, wallet, offline_transfer, myket, …).
 */
public class GatewaysItem {

    private int id;
    private String code = "";
    private String logo = "";
    private String icon = "";
    private String iconColor = "";
    private String title = "";
    private String desc = "";

    public int getId() { return id; }

    public String getCode() { return code; }

    public String getLogo() { return logo; }

    public String getIcon() { return icon; }

    public String getIconColor() { return iconColor; }

    public String getTitle() { return title; }

    public String getDesc() { return desc; }
}
