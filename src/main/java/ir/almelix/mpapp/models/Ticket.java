package ir.almelix.mpapp.models;

import java.util.List;

/**
 * A support ticket. Only its factories are here: nothing in this project reads its fields.
 */
public class Ticket {

    /**
     * Throws JsonParseException when the text is not a Ticket object, an empty text included.
     */
    public static Ticket fromJson(String json) {
        return ModelJson.object(json, Ticket.class);
    }

    /**
     * Throws JsonParseException when the text is not an array of Ticket objects, an empty text
     * included.
     */
    public static List<Ticket> fromJsonArray(String json) {
        return ModelJson.array(json, Ticket.class);
    }
}
