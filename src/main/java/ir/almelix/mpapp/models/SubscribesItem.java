package ir.almelix.mpapp.models;

/**
 * A subscription plan; a positive priceOff is the discounted price.
 */
public class SubscribesItem {

    private int id;
    private String name = "";
    private int price;
    private int priceOff;

    public int getId() { return id; }

    public String getName() { return name; }

    public int getPrice() { return price; }

    public int getPriceOff() { return priceOff; }
}
