/*
 * Stores one wallet top-up package that Gson fills. The price is text, and absent keys give 0 or
 * "".
 */
package ir.almelix.mpapp.models;

/**
 * A fixed wallet top-up package.
 */
public class WalletItem {

    private int id;
    private String price = "";
    private String title = "";

    public int getId() { return id; }

    public String getPrice() { return price; }

    public String getTitle() { return title; }
}
