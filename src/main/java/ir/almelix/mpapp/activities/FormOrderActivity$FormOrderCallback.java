package ir.almelix.mpapp.activities;

import ir.almelix.mpapp.models.FormOrder;
import ir.almelix.mpapp.models.SimpleError;

/**
 * Listener of CallbackDispatcher's form order kind (10).
 */
public interface FormOrderActivity$FormOrderCallback {
    void onSuccess(FormOrder formOrder);

    void onError(SimpleError error);
}
