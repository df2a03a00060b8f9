package ir.almelix.mpapp.activities;

import ir.almelix.mpapp.models.Bs5Response;
import ir.almelix.mpapp.models.SimpleError;

/**
 * Listener of QuizResponseHandler: the server's answer to a quiz request.
 */
public interface QuizResultListener {
    void onSuccess(Bs5Response response);

    void onError(SimpleError error);
}
