package ir.almelix.mpapp.models;

import java.util.List;

/**
 * A comment on a post. Only its factories are here: nothing in this project reads its fields.
 */
public class Comment {

    /**
     * Throws JsonParseException when the text is not an array of Comment objects, an empty text
     * included.
     */
    public static List<Comment> fromJsonArray(String json) {
        return ModelJson.array(json, Comment.class);
    }
}
