package ir.almelix.mpapp.activities;

import ir.almelix.mpapp.models.Bs5Response;
import ir.almelix.mpapp.models.SimpleError;

/**
 * Holds the listener type of RequestHandler's kind 5; the screen itself belongs to the larger app.
 */
public class LogOutDialogActivity {

    public interface LogOutListener {
        void onSuccess(Bs5Response response);

        void onError(SimpleError error);
    }
}
