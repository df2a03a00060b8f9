package ir.almelix.mpapp.models;

import java.util.List;

/**
 * An item in the shopping cart. Only its factories are here: nothing in this project reads its
 * fields.
 */
public class CartItem {

    /**
     * Throws JsonParseException when the text is not an array of CartItem objects, an empty text
     * included.
     */
    public static List<CartItem> fromJsonArray(String json) {
        return ModelJson.array(json, CartItem.class);
    }
}
