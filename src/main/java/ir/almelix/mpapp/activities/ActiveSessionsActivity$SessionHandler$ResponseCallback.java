/*
 * Receives a request's outcome as either a Bs5Response on success or a SimpleError on failure.
 */
package ir.almelix.mpapp.activities;

import ir.almelix.mpapp.models.Bs5Response;
import ir.almelix.mpapp.models.SimpleError;

/**
 * Listener of CallbackDispatcher's session kind (4).
 */
public interface ActiveSessionsActivity$SessionHandler$ResponseCallback {
    void onSuccess(Bs5Response response);

    void onError(SimpleError error);
}
