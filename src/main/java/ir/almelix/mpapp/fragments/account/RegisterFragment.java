package ir.almelix.mpapp.fragments.account;

import ir.almelix.mpapp.models.Bs5Response;
import ir.almelix.mpapp.models.SimpleError;

/**
 * Holds the listener type of RequestHandler's kind 4; the screen itself belongs to the larger app.
 */
public class RegisterFragment {

    public interface RegisterListener {
        void onSuccess(Bs5Response response);

        void onError(SimpleError error);
    }
}
