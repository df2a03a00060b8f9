package ir.almelix.mpapp.activities;

import ir.almelix.mpapp.models.Bs5Response;
import ir.almelix.mpapp.models.SimpleError;

/**
 * Listener of CallbackDispatcher's gateway kind; OnlineDAO.CreatePurchaseCallback extends it.
 */
public interface GatewayActivity$GatewayCallback {
    void onSuccess(Bs5Response response);

    void onError(SimpleError error);
}
