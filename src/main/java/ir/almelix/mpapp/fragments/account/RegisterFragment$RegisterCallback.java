package ir.almelix.mpapp.fragments.account;

import ir.almelix.mpapp.models.SimpleError;

/**
 * Listener of CallbackDispatcher's register kind (3): the server's answer as raw text.
 */
public interface RegisterFragment$RegisterCallback {
    void onSuccess(String body);

    void onError(SimpleError error);
}
