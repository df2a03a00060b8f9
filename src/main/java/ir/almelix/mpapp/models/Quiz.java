package ir.almelix.mpapp.models;

/**
 * A quiz. Only its factories are here: nothing in this project reads its fields.
 */
public class Quiz {

    /**
     * Throws JsonParseException when the text is not a Quiz object, an empty text included.
     */
    public static Quiz fromJson(String json) {
        return ModelJson.object(json, Quiz.class);
    }
}
