/*
 * Stores one donation option that Gson fills. The price is text, and absent keys give 0 or "".
 */
package ir.almelix.mpapp.models;

/**
 * A donation option.
 */
public class DonatesItem {

    private int id;
    private String name = "";
    private String price = "";

    public int getId() { return id; }

    public String getName() { return name; }

    public String getPrice() { return price; }
}
