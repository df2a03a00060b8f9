package ir.almelix.mpapp.models;

import java.util.List;

/**
 * An order placed through a form. Only its factories are here: nothing in this project reads its
 * fields.
 */
public class FormOrder {

    /**
     * Throws JsonParseException when the text is not a FormOrder object, an empty text included.
     */
    public static FormOrder fromJson(String json) {
        return ModelJson.object(json, FormOrder.class);
    }

    /**
     * Throws JsonParseException when the text is not an array of FormOrder objects, an empty text
     * included.
     */
    public static List<FormOrder> fromJsonArray(String json) {
        return ModelJson.array(json, FormOrder.class);
    }
}
