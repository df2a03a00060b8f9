package ir.almelix.mpapp.models;

import java.util.List;

/**
 * One reply in a support ticket. Only its factories are here: nothing in this project reads its
 * fields.
 */
public class TicketReply {

    /**
     * Throws JsonParseException when the text is not an array of TicketReply objects, an empty text
     * included.
     */
    public static List<TicketReply> fromJsonArray(String json) {
        return ModelJson.array(json, TicketReply.class);
    }
}
