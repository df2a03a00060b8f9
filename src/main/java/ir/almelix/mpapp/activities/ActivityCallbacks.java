package ir.almelix.mpapp.activities;

import ir.almelix.mpapp.models.Bs5Response;
import ir.almelix.mpapp.models.SimpleError;

/**
 * Holds the listener type of RequestHandler's default kind.
 */
public class ActivityCallbacks {

    public interface ResultListener {
        void onSuccess(Bs5Response response);

        void onError(SimpleError error);
    }
}
