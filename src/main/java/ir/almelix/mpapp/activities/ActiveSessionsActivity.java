package ir.almelix.mpapp.activities;

import ir.almelix.mpapp.models.Session;
import ir.almelix.mpapp.models.SimpleError;

import java.util.List;

/**
 * Holds the listener type of RequestHandler's kind 9; the screen itself belongs to the larger app.
 */
public class ActiveSessionsActivity {

    public interface SessionsListener {
        void onSuccess(List<Session> sessions);

        void onError(SimpleError error);
    }
}
