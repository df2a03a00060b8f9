package ir.almelix.mpapp.models;

import java.util.List;

/**
 * A post in the content lists. Only its factories are here: nothing in this project reads its
 * fields.
 */
public class Post {

    /**
     * Throws JsonParseException when the text is not an array of Post objects, an empty text
     * included.
     */
    public static List<Post> fromJsonArray(String json) {
        return ModelJson.array(json, Post.class);
    }
}
