package ir.almelix.mpapp.models;

import java.util.List;

/**
 * A shop order. Only its factories are here: nothing in this project reads its fields.
 */
public class Order {

    /**
     * Throws JsonParseException when the text is not a Order object, an empty text included.
     */
    public static Order fromJson(String json) {
        return ModelJson.object(json, Order.class);
    }

    /**
     * Throws JsonParseException when the text is not an array of Order objects, an empty text
     * included.
     */
    public static List<Order> fromJsonArray(String json) {
        return ModelJson.array(json, Order.class);
    }
}
