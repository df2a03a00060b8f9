package ir.almelix.mpapp.models;

import java.util.List;

/**
 * A content category. Only its factories are here: nothing in this project reads its fields.
 */
public class CategoriesItem {

    /**
     * Throws JsonParseException when the text is not a CategoriesItem object, an empty text
     * included.
     */
    public static CategoriesItem fromJson(String json) {
        return ModelJson.object(json, CategoriesItem.class);
    }

    /**
     * Throws JsonParseException when the text is not an array of CategoriesItem objects, an empty
     * text included.
     */
    public static List<CategoriesItem> fromJsonArray(String json) {
        return ModelJson.array(json, CategoriesItem.class);
    }
}
