package ir.almelix.mpapp.activities;

import ir.almelix.mpapp.models.SimpleError;
import ir.almelix.mpapp.models.TicketReply;

import java.util.List;

/**
 * Holds the listener type of RequestHandler's kind 8; the screen itself belongs to the larger app.
 */
public class TicketShowActivity {

    public interface TicketListener {
        void onSuccess(List<TicketReply> replies);

        void onError(SimpleError error);
    }
}
