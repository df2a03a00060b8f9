package ir.almelix.mpapp.models;

import java.util.List;

/**
 * One of the user's active sign-in sessions. Only its factories are here: nothing in this project
 * reads its fields.
 */
public class Session {

    /**
     * Throws JsonParseException when the text is not an array of Session objects, an empty text
     * included.
     */
    public static List<Session> fromJsonArray(String json) {
        return ModelJson.array(json, Session.class);
    }
}
