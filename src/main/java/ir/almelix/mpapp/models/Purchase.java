package ir.almelix.mpapp.models;

import java.util.List;

/**
 * One entry of the user's purchase history. Only its factories are here: nothing in this project
 * reads its fields.
 */
public class Purchase {

    /**
     * Throws JsonParseException when the text is not an array of Purchase objects, an empty text
     * included.
     */
    public static List<Purchase> fromJsonArray(String json) {
        return ModelJson.array(json, Purchase.class);
    }
}
